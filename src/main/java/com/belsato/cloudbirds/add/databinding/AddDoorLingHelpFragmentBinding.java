/*
 * Binds add_door_ling_help_fragment, a ConstraintLayout root with a Button, a FrameLayout, an
 * ImageView, three RadioButtons, a RadioGroup and four TextViews. The inflate overloads produce
 * the tree, and bind resolves eleven IDs one after another. It creates the binding only if none is
 * missing. On the first null lookup, control leaves the labeled block and a NullPointerException
 * names that ID.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddDoorLingHelpFragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns it with that type and bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final FrameLayout frImageLayout;

  @NonNull
  public final ImageView ivDoorHelp;

  /**
   * rb1 to rb3 and rgLayout are separate lookups. bind checks only that each ID exists below the
   * root, not that the buttons sit inside that group.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioGroup rgLayout;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvLed;

  @NonNull
  public final TextView tvPushLing;

  @NonNull
  public final TextView tvSwitch;

  private AddDoorLingHelpFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull FrameLayout frImageLayout, @NonNull ImageView ivDoorHelp,
      @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioButton rb3,
      @NonNull RadioGroup rgLayout, @NonNull TextView tvDes, @NonNull TextView tvLed,
      @NonNull TextView tvPushLing, @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.frImageLayout = frImageLayout;
    this.ivDoorHelp = ivDoorHelp;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rgLayout = rgLayout;
    this.tvDes = tvDes;
    this.tvLed = tvLed;
    this.tvPushLing = tvPushLing;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDoorLingHelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDoorLingHelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root its layout parameters even though attaching waits for the
    // addView call below.
    View root = inflater.inflate(R.layout.add_door_ling_help_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDoorLingHelpFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order is btn_next, fr_image_layout, iv_door_help, rb_1, rb_2, rb_3, rg_layout, tv_des,
    // tv_led, tv_push_ling, tv_switch. If only rg_layout were missing, id would hold
    // R.id.rg_layout and the message would end in id/rg_layout.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.fr_image_layout;
      FrameLayout frImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (frImageLayout == null) {
        break missingId;
      }

      id = R.id.iv_door_help;
      ImageView ivDoorHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivDoorHelp == null) {
        break missingId;
      }

      id = R.id.rb_1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb_3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rg_layout;
      RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_led;
      TextView tvLed = ViewBindings.findChildViewById(rootView, id);
      if (tvLed == null) {
        break missingId;
      }

      id = R.id.tv_push_ling;
      TextView tvPushLing = ViewBindings.findChildViewById(rootView, id);
      if (tvPushLing == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the unchecked cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new AddDoorLingHelpFragmentBinding((ConstraintLayout) rootView, btnNext, frImageLayout,
          ivDoorHelp, rb1, rb2, rb3, rgLayout, tvDes, tvLed, tvPushLing, tvSwitch);
    }
    // The message is built only on the failure path, so successful binds never query Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
