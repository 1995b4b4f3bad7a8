/*
 * Binds the views of the alarm notice layout: two linear containers, a switch, a button, a
 * RecyclerView and a text view under a LinearLayout root. Inflate passes the new root to bind.
 * bind finds six views by id in a fixed order and either returns them as final fields or throws
 * with the first absent id. Filling rvMsgNotice and wiring the switch are left to the code holding
 * the binding.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceAlarmNoticeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * alarmPushLayout and noPushLayout are separate containers, each found by its own id.
   */
  @NonNull
  public final LinearLayout alarmPushLayout;

  @NonNull
  public final Switch alarmPushSwitch;

  @NonNull
  public final Button gotoOpenTv;

  @NonNull
  public final LinearLayout noPushLayout;

  /**
   * Bound only as a view; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvMsgNotice;

  @NonNull
  public final TextView tvClosePushNotice;

  private SettingDeviceAlarmNoticeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alarmPushLayout, @NonNull Switch alarmPushSwitch,
      @NonNull Button gotoOpenTv, @NonNull LinearLayout noPushLayout,
      @NonNull RecyclerView rvMsgNotice, @NonNull TextView tvClosePushNotice) {
    this.rootView = rootView;
    this.alarmPushLayout = alarmPushLayout;
    this.alarmPushSwitch = alarmPushSwitch;
    this.gotoOpenTv = gotoOpenTv;
    this.noPushLayout = noPushLayout;
    this.rvMsgNotice = rvMsgNotice;
    this.tvClosePushNotice = tvClosePushNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceAlarmNoticeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceAlarmNoticeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the layout root. A true value would
    // return the parent and break the bind call below.
    View root = inflater.inflate(R.layout.setting_device_alarm_notice_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceAlarmNoticeFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.alarm_push_layout;
      LinearLayout alarmPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmPushLayout == null) {
        break missingId;
      }

      id = R.id.alarm_push_switch;
      // Typed as android.widget.Switch, so the layout must declare that class or a subclass for
      // this cast to hold.
      Switch alarmPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmPushSwitch == null) {
        break missingId;
      }

      id = R.id.goto_open_tv;
      Button gotoOpenTv = ViewBindings.findChildViewById(rootView, id);
      if (gotoOpenTv == null) {
        break missingId;
      }

      id = R.id.no_push_layout;
      LinearLayout noPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPushLayout == null) {
        break missingId;
      }

      id = R.id.rv_msg_notice;
      // The generic return casts to RecyclerView, so another view class with this id throws
      // ClassCastException.
      RecyclerView rvMsgNotice = ViewBindings.findChildViewById(rootView, id);
      if (rvMsgNotice == null) {
        break missingId;
      }

      id = R.id.tv_close_push_notice;
      TextView tvClosePushNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePushNotice == null) {
        break missingId;
      }

      // Runs only after all six lookups return non-null; the root must be a LinearLayout for the
      // cast.
      return new SettingDeviceAlarmNoticeFragmentBinding((LinearLayout) rootView, alarmPushLayout,
          alarmPushSwitch, gotoOpenTv, noPushLayout, rvMsgNotice, tvClosePushNotice);
    }
    // Example: if only tv_close_push_notice is absent, the first five lookups pass and id is
    // R.id.tv_close_push_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
