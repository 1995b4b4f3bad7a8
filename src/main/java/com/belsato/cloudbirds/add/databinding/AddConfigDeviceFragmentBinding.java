/*
 * Holds typed references to the views of add_config_device_fragment under a LinearLayout root. The
 * inflate overloads create the tree and hand it to bind. bind looks up fourteen child IDs in a
 * fixed order and constructs the binding only when all are present. The first lookup that returns
 * null stops the search, and the exception message names only that ID, even if later views are
 * also absent. Fields are final and set once in the private constructor, so an instance keeps the
 * views it was bound with.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;
import com.ixroto.base.view.MenuItemView;

public final class AddConfigDeviceFragmentBinding implements ViewBinding {
  /**
   * Private, so the root is reachable only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCloudLink;

  @NonNull
  public final AppCompatButton btnSaveSetting;

  @NonNull
  public final CheckBox cbCloud;

  @NonNull
  public final LinearLayout ll4gCloud;

  @NonNull
  public final LinearLayout llCloud;

  /**
   * Both MenuItemView fields go through the same generic lookup, so the found views must be
   * MenuItemView instances or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MenuItemView mivSettingShare;

  @NonNull
  public final MenuItemView mivSettingSwitchAlarm;

  @NonNull
  public final Switch switchCloud;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvDevNameTag;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  private AddConfigDeviceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCloudLink, @NonNull AppCompatButton btnSaveSetting,
      @NonNull CheckBox cbCloud, @NonNull LinearLayout ll4gCloud, @NonNull LinearLayout llCloud,
      @NonNull MenuItemView mivSettingShare, @NonNull MenuItemView mivSettingSwitchAlarm,
      @NonNull Switch switchCloud, @NonNull TextView tvCloud, @NonNull TextView tvDevName,
      @NonNull TextView tvDevNameTag, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull TextView tvTip3) {
    this.rootView = rootView;
    this.btnCloudLink = btnCloudLink;
    this.btnSaveSetting = btnSaveSetting;
    this.cbCloud = cbCloud;
    this.ll4gCloud = ll4gCloud;
    this.llCloud = llCloud;
    this.mivSettingShare = mivSettingShare;
    this.mivSettingSwitchAlarm = mivSettingSwitchAlarm;
    this.switchCloud = switchCloud;
    this.tvCloud = tvCloud;
    this.tvDevName = tvDevName;
    this.tvDevNameTag = tvDevNameTag;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddConfigDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout parameters, so
    // the caller must supply them when adding the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddConfigDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent provide layout parameters for
    // the root. The addView below is then the only attach, so a true attachToParent needs a
    // parent.
    View root = inflater.inflate(R.layout.add_config_device_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddConfigDeviceFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to search before looking it up, so a break leaves id on
    // the missing view. For example, if every view up to ll_cloud exists but miv_setting_share
    // does not, the message ends with id/miv_setting_share.
    missingId: {
      id = R.id.btn_cloud_link;
      AppCompatButton btnCloudLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCloudLink == null) {
        break missingId;
      }

      id = R.id.btn_save_setting;
      AppCompatButton btnSaveSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSetting == null) {
        break missingId;
      }

      id = R.id.cb_cloud;
      CheckBox cbCloud = ViewBindings.findChildViewById(rootView, id);
      if (cbCloud == null) {
        break missingId;
      }

      id = R.id.ll_4g_cloud;
      LinearLayout ll4gCloud = ViewBindings.findChildViewById(rootView, id);
      if (ll4gCloud == null) {
        break missingId;
      }

      id = R.id.ll_cloud;
      LinearLayout llCloud = ViewBindings.findChildViewById(rootView, id);
      if (llCloud == null) {
        break missingId;
      }

      id = R.id.miv_setting_share;
      MenuItemView mivSettingShare = ViewBindings.findChildViewById(rootView, id);
      if (mivSettingShare == null) {
        break missingId;
      }

      id = R.id.miv_setting_switch_alarm;
      MenuItemView mivSettingSwitchAlarm = ViewBindings.findChildViewById(rootView, id);
      if (mivSettingSwitchAlarm == null) {
        break missingId;
      }

      id = R.id.switch_cloud;
      Switch switchCloud = ViewBindings.findChildViewById(rootView, id);
      if (switchCloud == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_devName;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      id = R.id.tv_devName_tag;
      TextView tvDevNameTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDevNameTag == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip_3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      // The root is cast without a check, so bind accepts only a LinearLayout root; any other root
      // type throws ClassCastException here.
      return new AddConfigDeviceFragmentBinding((LinearLayout) rootView, btnCloudLink,
          btnSaveSetting, cbCloud, ll4gCloud, llCloud, mivSettingShare, mivSettingSwitchAlarm,
          switchCloud, tvCloud, tvDevName, tvDevNameTag, tvTip1, tvTip2, tvTip3);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact ID
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
