/*
 * Binds the setting_device_move_follow_fragment layout, a LinearLayout root with two MenuItemView
 * children exposed as public final fields. inflate builds the view tree and passes its root to
 * bind. bind finds both children by id and throws a NullPointerException naming the first one
 * absent, so no instance ever has an unset field.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.MenuItemView;

public final class SettingDeviceMoveFollowFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuItemView mivBallAssociation;

  @NonNull
  public final MenuItemView mivMove;

  private SettingDeviceMoveFollowFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MenuItemView mivBallAssociation, @NonNull MenuItemView mivMove) {
    this.rootView = rootView;
    this.mivBallAssociation = mivBallAssociation;
    this.mivMove = mivMove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceMoveFollowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not resolved against any parent, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceMoveFollowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; a given parent only supplies
    // LayoutParams. attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.setting_device_move_follow_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceMoveFollowFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // miv_ball_association is checked before miv_move, so if both are missing the exception names
    // miv_ball_association only.
    missingId: {
      id = R.id.miv_ball_association;
      MenuItemView mivBallAssociation = ViewBindings.findChildViewById(rootView, id);
      if (mivBallAssociation == null) {
        break missingId;
      }

      id = R.id.miv_move;
      MenuItemView mivMove = ViewBindings.findChildViewById(rootView, id);
      if (mivMove == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView and never matches the root itself. The cast
      // to LinearLayout throws ClassCastException if the root has another type.
      return new SettingDeviceMoveFollowFragmentBinding((LinearLayout) rootView,
          mivBallAssociation, mivMove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
