/*
 * Binds the alarm time dialog layout to typed references to four text views and a
 * LinkageWheelLayout from the wheel picker library. Both inflate overloads inflate the layout
 * without attaching it, add it to the parent only when asked, then hand it to bind. bind looks up
 * each id in a fixed order and either returns an instance holding all five views or throws naming
 * the first missing id.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

public final class SettingAiGuardianAlarmTimeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final LinkageWheelLayout twlAlarmTime;

  private SettingAiGuardianAlarmTimeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvEndTime, @NonNull TextView tvSave,
      @NonNull TextView tvStartTime, @NonNull LinkageWheelLayout twlAlarmTime) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvEndTime = tvEndTime;
    this.tvSave = tvSave;
    this.tvStartTime = tvStartTime;
    this.twlAlarmTime = twlAlarmTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind cast and stored; every field view lies beneath it.
    return rootView;
  }

  @NonNull
  public static SettingAiGuardianAlarmTimeDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAiGuardianAlarmTimeDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The addView below is the sole
    // attaching step, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_ai_guardian_alarm_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAiGuardianAlarmTimeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.twl_alarm_time;
      // The lookup result is cast to LinkageWheelLayout, so the layout must declare that class or
      // a subclass under twl_alarm_time.
      LinkageWheelLayout twlAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (twlAlarmTime == null) {
        break missingId;
      }

      // Reached only when all five lookups above returned a view; the root must also be a
      // FrameLayout or this cast throws.
      return new SettingAiGuardianAlarmTimeDialogBinding((FrameLayout) rootView, tvCancel, tvEndTime,
          tvSave, tvStartTime, twlAlarmTime);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing tv_save is reported by name even though tv_cancel and tv_end_time were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
