/*
 * Binds the alarm event item layout to typed references to its seven text views. Both inflate
 * overloads end in bind, which can also be called on a view inflated elsewhere. bind looks each id
 * up in a fixed order and either builds an instance holding every view or throws naming the first
 * id it could not find. Fields are final and set once, so an instance always refers to the same
 * views.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingAiGuardianAlarmEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvInvalid;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after it has checked every argument for null.
   */
  private SettingAiGuardianAlarmEventItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAction, @NonNull TextView tvIndex, @NonNull TextView tvInvalid,
      @NonNull TextView tvRepeat, @NonNull TextView tvSource, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAction = tvAction;
    this.tvIndex = tvIndex;
    this.tvInvalid = tvInvalid;
    this.tvRepeat = tvRepeat;
    this.tvSource = tvSource;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingAiGuardianAlarmEventItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAiGuardianAlarmEventItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attachment stays off
    // here and is done below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_ai_guardian_alarm_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAiGuardianAlarmEventItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_action;
      // Searches only the descendants of rootView, not rootView itself. A view found under the id
      // is cast to TextView, so a view of another class raises ClassCastException rather than the
      // missing-view error.
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_invalid;
      TextView tvInvalid = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalid == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new SettingAiGuardianAlarmEventItemBinding((LinearLayout) rootView, tvAction, tvIndex,
          tvInvalid, tvRepeat, tvSource, tvTime, tvTitle);
    }
    // For example, if tv_action is found but tv_index is not, id still holds R.id.tv_index here,
    // so the message names that entry and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
