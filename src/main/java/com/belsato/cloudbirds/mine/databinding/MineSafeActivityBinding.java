/*
 * Holds typed references to the views of the mine_safe_activity layout, so callers never look each
 * one up themselves. An instance comes from either inflate method, which builds the layout and
 * hands its root to bind, or from bind called directly on a root that is already inflated. bind
 * checks every required child in a fixed order. It either returns an instance with all ten fields
 * filled or throws, naming the first id it could not find, so no instance with a missing view is
 * ever created.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;
import com.belsato.cloudbirds.mine.R;

public final class MineSafeActivityBinding implements ViewBinding {
  /**
   * Layout root. bind casts the supplied view to ConstraintLayout only after all children are
   * found, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acSafeBg;

  @NonNull
  public final Guideline acSafeLine;

  @NonNull
  public final TextView acSafeOne;

  @NonNull
  public final Button acSafeSure;

  @NonNull
  public final TextView acSafeThree;

  @NonNull
  public final TextView acSafeTwo;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * A nested binding rather than a plain View: bind wraps the view found under title_layout with
   * TitleLayoutBinding.bind.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which passes a view only after confirming it was
   * found.
   */
  private MineSafeActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView acSafeBg,
      @NonNull Guideline acSafeLine, @NonNull TextView acSafeOne, @NonNull Button acSafeSure,
      @NonNull TextView acSafeThree, @NonNull TextView acSafeTwo, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull TitleLayoutBinding titleLayout,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.acSafeBg = acSafeBg;
    this.acSafeLine = acSafeLine;
    this.acSafeOne = acSafeOne;
    this.acSafeSure = acSafeSure;
    this.acSafeThree = acSafeThree;
    this.acSafeTwo = acSafeTwo;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.titleLayout = titleLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineSafeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineSafeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is the layout's own root, which
    // bind needs; the parent only supplies layout params. When attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mine_safe_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineSafeActivityBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Order decides the error. If ac_safe_bg is found but acSafeLine is not, id still holds
      // R.id.acSafeLine at the break, so the message names it and no later view is searched.
      id = R.id.ac_safe_bg;
      ImageView acSafeBg = ViewBindings.findChildViewById(rootView, id);
      if (acSafeBg == null) {
        break missingId;
      }

      id = R.id.acSafeLine;
      Guideline acSafeLine = ViewBindings.findChildViewById(rootView, id);
      if (acSafeLine == null) {
        break missingId;
      }

      id = R.id.acSafeOne;
      TextView acSafeOne = ViewBindings.findChildViewById(rootView, id);
      if (acSafeOne == null) {
        break missingId;
      }

      id = R.id.acSafeSure;
      Button acSafeSure = ViewBindings.findChildViewById(rootView, id);
      if (acSafeSure == null) {
        break missingId;
      }

      id = R.id.acSafeThree;
      TextView acSafeThree = ViewBindings.findChildViewById(rootView, id);
      if (acSafeThree == null) {
        break missingId;
      }

      id = R.id.acSafeTwo;
      TextView acSafeTwo = ViewBindings.findChildViewById(rootView, id);
      if (acSafeTwo == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind runs before tv_tip is looked up, so it can throw for its own missing
      // children first.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new MineSafeActivityBinding((ConstraintLayout) rootView, acSafeBg, acSafeLine,
          acSafeOne, acSafeSure, acSafeThree, acSafeTwo, ivLeft, ivRight, binding_titleLayout,
          tvTip);
    }
    // Reached only through a break, where id holds the id just searched and not found;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
