/*
 * Binds the views of the account_third_manager_activity layout to typed fields. inflate builds the
 * view tree and passes its root to bind. bind looks up eight required children by id and throws if
 * any is absent. Callers then reach the three RelativeLayout rows, three Switch toggles and two
 * TextViews through the public final fields, and getRoot returns the LinearLayout root.
 */
package com.belsato.cloudbirds.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.account.R;

public final class AccountThirdManagerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlGoogle;

  @NonNull
  public final RelativeLayout rlLine;

  @NonNull
  public final RelativeLayout rlWx;

  @NonNull
  public final Switch switchGoogle;

  @NonNull
  public final Switch switchLine;

  @NonNull
  public final Switch switchWx;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView tvWx;

  private AccountThirdManagerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlGoogle, @NonNull RelativeLayout rlLine,
      @NonNull RelativeLayout rlWx, @NonNull Switch switchGoogle, @NonNull Switch switchLine,
      @NonNull Switch switchWx, @NonNull TextView tvGoogle, @NonNull TextView tvWx) {
    this.rootView = rootView;
    this.rlGoogle = rlGoogle;
    this.rlLine = rlLine;
    this.rlWx = rlWx;
    this.switchGoogle = switchGoogle;
    this.switchLine = switchLine;
    this.switchWx = switchWx;
    this.tvGoogle = tvGoogle;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountThirdManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountThirdManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which bind needs. When attaching is asked for, the explicit addView below does it.
    View root = inflater.inflate(R.layout.account_third_manager_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountThirdManagerActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, starting with rl_google, so when several children are missing
    // the error names the first of them.
    missingId: {
      id = R.id.rl_google;
      RelativeLayout rlGoogle = ViewBindings.findChildViewById(rootView, id);
      if (rlGoogle == null) {
        break missingId;
      }

      id = R.id.rl_line;
      RelativeLayout rlLine = ViewBindings.findChildViewById(rootView, id);
      if (rlLine == null) {
        break missingId;
      }

      id = R.id.rl_wx;
      RelativeLayout rlWx = ViewBindings.findChildViewById(rootView, id);
      if (rlWx == null) {
        break missingId;
      }

      id = R.id.switch_google;
      Switch switchGoogle = ViewBindings.findChildViewById(rootView, id);
      if (switchGoogle == null) {
        break missingId;
      }

      id = R.id.switch_line;
      Switch switchLine = ViewBindings.findChildViewById(rootView, id);
      if (switchLine == null) {
        break missingId;
      }

      id = R.id.switch_wx;
      Switch switchWx = ViewBindings.findChildViewById(rootView, id);
      if (switchWx == null) {
        break missingId;
      }

      id = R.id.tv_google;
      TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast needs rootView to be a
      // LinearLayout.
      return new AccountThirdManagerActivityBinding((LinearLayout) rootView, rlGoogle, rlLine, rlWx,
          switchGoogle, switchLine, switchWx, tvGoogle, tvWx);
    }
    // getResourceName returns a name of the form package:id/entry, so a missing rl_line gives a
    // message ending in id/rl_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
