/*
 * Binds the views of the detection settings layout. It inflates the layout and fetches ten child
 * views by id: a restart button, a bottom menu container, two MenuItemView rows, three radio
 * buttons, their radio group and two text views. Lookups run in a fixed order, so the error for a
 * broken layout names the first absent id. The object is immutable once built. Callers read the
 * public fields after inflate or bind returns.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.MenuItemView;

public final class SettingDeviceAiDetectionSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnRestartDevice;

  /**
   * A nested container inside the root, fetched by id like any leaf view.
   */
  @NonNull
  public final LinearLayout llBottomMenuLayout;

  @NonNull
  public final MenuItemView mivFaceOsd;

  @NonNull
  public final MenuItemView mivHumanoidOsd;

  /**
   * The three radio buttons are looked up from rootView by id rather than through rgLayout.
   * Binding therefore does not depend on where they sit inside the group.
   */
  @NonNull
  public final RadioButton rbClose;

  @NonNull
  public final RadioButton rbFaceCheck;

  @NonNull
  public final RadioButton rbHumanoidCheck;

  /**
   * Holds the radio group itself; it is a separate field from the buttons it contains.
   */
  @NonNull
  public final RadioGroup rgLayout;

  @NonNull
  public final TextView tvFunctionDes;

  @NonNull
  public final TextView tvFunctionTitle;

  private SettingDeviceAiDetectionSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnRestartDevice, @NonNull LinearLayout llBottomMenuLayout,
      @NonNull MenuItemView mivFaceOsd, @NonNull MenuItemView mivHumanoidOsd,
      @NonNull RadioButton rbClose, @NonNull RadioButton rbFaceCheck,
      @NonNull RadioButton rbHumanoidCheck, @NonNull RadioGroup rgLayout,
      @NonNull TextView tvFunctionDes, @NonNull TextView tvFunctionTitle) {
    this.rootView = rootView;
    this.btnRestartDevice = btnRestartDevice;
    this.llBottomMenuLayout = llBottomMenuLayout;
    this.mivFaceOsd = mivFaceOsd;
    this.mivHumanoidOsd = mivHumanoidOsd;
    this.rbClose = rbClose;
    this.rbFaceCheck = rbFaceCheck;
    this.rbHumanoidCheck = rbHumanoidCheck;
    this.rgLayout = rgLayout;
    this.tvFunctionDes = tvFunctionDes;
    this.tvFunctionTitle = tvFunctionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceAiDetectionSettingFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceAiDetectionSettingFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. The parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.setting_device_ai_detection_setting_fragment, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceAiDetectionSettingFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.btn_restart_device;
      // Ten lookups follow, one per field, each recording its id before the search so the error
      // path can name it.
      AppCompatButton btnRestartDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnRestartDevice == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu_layout;
      LinearLayout llBottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenuLayout == null) {
        break missingId;
      }

      id = R.id.miv_face_osd;
      // The value is cast to MenuItemView by the generic return. A layout view of another class
      // throws ClassCastException here, not the missing-view error.
      MenuItemView mivFaceOsd = ViewBindings.findChildViewById(rootView, id);
      if (mivFaceOsd == null) {
        break missingId;
      }

      id = R.id.miv_humanoid_osd;
      MenuItemView mivHumanoidOsd = ViewBindings.findChildViewById(rootView, id);
      if (mivHumanoidOsd == null) {
        break missingId;
      }

      id = R.id.rb_close;
      RadioButton rbClose = ViewBindings.findChildViewById(rootView, id);
      if (rbClose == null) {
        break missingId;
      }

      id = R.id.rb_face_check;
      RadioButton rbFaceCheck = ViewBindings.findChildViewById(rootView, id);
      if (rbFaceCheck == null) {
        break missingId;
      }

      id = R.id.rb_humanoid_check;
      RadioButton rbHumanoidCheck = ViewBindings.findChildViewById(rootView, id);
      if (rbHumanoidCheck == null) {
        break missingId;
      }

      id = R.id.rg_layout;
      RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.tv_function_des;
      TextView tvFunctionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionDes == null) {
        break missingId;
      }

      id = R.id.tv_function_title;
      TextView tvFunctionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast requires a LinearLayout root.
      return new SettingDeviceAiDetectionSettingFragmentBinding((LinearLayout) rootView,
          btnRestartDevice, llBottomMenuLayout, mivFaceOsd, mivHumanoidOsd, rbClose, rbFaceCheck,
          rbHumanoidCheck, rgLayout, tvFunctionDes, tvFunctionTitle);
    }
    // Example: if every view through rb_face_check exists but rb_humanoid_check does not, id is
    // R.id.rb_humanoid_check and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
