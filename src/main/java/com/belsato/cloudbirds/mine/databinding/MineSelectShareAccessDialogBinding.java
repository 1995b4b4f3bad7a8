/*
 * Binds the views of the mine_select_share_access_dialog layout, three radio buttons plus two text
 * views, into final fields reachable from one object. Both inflate methods build the layout and
 * pass its root to bind. bind checks the five children in declaration order and either returns a
 * complete instance or throws NullPointerException naming the first missing id.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.mine.R;

public final class MineSelectShareAccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three radio buttons are held as separate fields; this class reads no checked state and
   * groups none of them.
   */
  @NonNull
  public final RadioButton rbLookAll;

  @NonNull
  public final RadioButton rbLookCall;

  @NonNull
  public final RadioButton rbOnlyLook;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  /**
   * Private; only bind calls it, after all five views have been found.
   */
  private MineSelectShareAccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbLookAll, @NonNull RadioButton rbLookCall,
      @NonNull RadioButton rbOnlyLook, @NonNull TextView tvCancel, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.rbLookAll = rbLookAll;
    this.rbLookCall = rbLookCall;
    this.rbOnlyLook = rbOnlyLook;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineSelectShareAccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineSelectShareAccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, not the parent, which bind
    // expects. Attaching, when asked, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_select_share_access_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineSelectShareAccessDialogBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rb_look_all;
      RadioButton rbLookAll = ViewBindings.findChildViewById(rootView, id);
      if (rbLookAll == null) {
        break missingId;
      }

      // Example: for a layout lacking rb_look_call, the code breaks here with id equal to
      // R.id.rb_look_call, so rb_only_look and both text views are never searched.
      id = R.id.rb_look_call;
      RadioButton rbLookCall = ViewBindings.findChildViewById(rootView, id);
      if (rbLookCall == null) {
        break missingId;
      }

      id = R.id.rb_only_look;
      RadioButton rbOnlyLook = ViewBindings.findChildViewById(rootView, id);
      if (rbOnlyLook == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The root is cast only once all five children exist; a root that is not a LinearLayout then
      // throws ClassCastException rather than the missing-view error.
      return new MineSelectShareAccessDialogBinding((LinearLayout) rootView, rbLookAll, rbLookCall,
          rbOnlyLook, tvCancel, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
