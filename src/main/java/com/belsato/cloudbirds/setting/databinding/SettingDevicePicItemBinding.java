/*
 * Binds the setting_device_pic_item layout, whose FrameLayout root is exposed twice, through
 * getRoot and as the field flSetting. inflate builds the tree and passes its root to bind. bind
 * takes flSetting from the root itself and finds the ImageButton and the two ImageViews by id. If
 * a child is missing, bind throws a NullPointerException with the resource name of the first one
 * absent.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDevicePicItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final FrameLayout flSetting;

  @NonNull
  public final ImageButton ibtnX;

  @NonNull
  public final ImageView ivSelectImg;

  @NonNull
  public final ImageView ivSelectTag;

  private SettingDevicePicItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flSetting,
      @NonNull ImageButton ibtnX, @NonNull ImageView ivSelectImg, @NonNull ImageView ivSelectTag) {
    this.rootView = rootView;
    this.flSetting = flSetting;
    this.ibtnX = ibtnX;
    this.ivSelectImg = ivSelectImg;
    this.ivSelectTag = ivSelectTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDevicePicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDevicePicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the FrameLayout itself is returned; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.setting_device_pic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDevicePicItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // findChildViewById searches only below the root and would never return the root, so
      // flSetting, being the root, is taken by casting rootView. A root that is not a FrameLayout
      // throws ClassCastException here, before any id is checked.
      FrameLayout flSetting = (FrameLayout) rootView;

      // Example: if ibtn_x is missing, the break runs with id equal to R.id.ibtn_x, and the two
      // ImageView ids are never looked up.
      id = R.id.ibtn_x;
      ImageButton ibtnX = ViewBindings.findChildViewById(rootView, id);
      if (ibtnX == null) {
        break missingId;
      }

      id = R.id.iv_select_img;
      ImageView ivSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectImg == null) {
        break missingId;
      }

      id = R.id.iv_select_tag;
      ImageView ivSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectTag == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as flSetting, so both fields point to the same
      // FrameLayout.
      return new SettingDevicePicItemBinding((FrameLayout) rootView, flSetting, ibtnX, ivSelectImg,
          ivSelectTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
