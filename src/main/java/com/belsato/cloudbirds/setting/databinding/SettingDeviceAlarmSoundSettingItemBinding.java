/*
 * Inflates the setting_device_alarm_sound_setting_item layout and exposes its LinearLayout root
 * and the RadioButton with id rb_alarm_sound. Both inflate overloads funnel into bind. bind either
 * returns a binding with both references set or throws a NullPointerException naming the absent
 * id.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceAlarmSoundSettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbAlarmSound;

  private SettingDeviceAlarmSoundSettingItemBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbAlarmSound) {
    this.rootView = rootView;
    this.rbAlarmSound = rbAlarmSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceAlarmSoundSettingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no LayoutParams until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceAlarmSoundSettingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_device_alarm_sound_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceAlarmSoundSettingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rb_alarm_sound;
      // A view with this id that is not a RadioButton fails the implicit generic cast with a
      // ClassCastException rather than reaching the null check.
      RadioButton rbAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (rbAlarmSound == null) {
        break missingId;
      }

      return new SettingDeviceAlarmSoundSettingItemBinding((LinearLayout) rootView, rbAlarmSound);
    }
    // Only rb_alarm_sound can fail, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
