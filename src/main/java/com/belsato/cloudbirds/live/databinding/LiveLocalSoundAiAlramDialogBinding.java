/*
 * Gives typed, non-null access to the seven views of the live_local_sound_ai_alram_dialog layout,
 * whose root is a LinearLayout: four image views followed by three text views. Both inflate
 * overloads end in bind, which looks up every view in turn and builds the instance only when all
 * are present. Otherwise it throws a NullPointerException naming the first absent id, so callers
 * never see a binding with a null field.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveLocalSoundAiAlramDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArgumentIcon;

  @NonNull
  public final ImageView ivCallIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCryIcon;

  @NonNull
  public final TextView tvAlarmDesc;

  @NonNull
  public final TextView tvBuyAiAlarm;

  @NonNull
  public final TextView tvTitle;

  private LiveLocalSoundAiAlramDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArgumentIcon, @NonNull ImageView ivCallIcon, @NonNull ImageView ivClose,
      @NonNull ImageView ivCryIcon, @NonNull TextView tvAlarmDesc, @NonNull TextView tvBuyAiAlarm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArgumentIcon = ivArgumentIcon;
    this.ivCallIcon = ivCallIcon;
    this.ivClose = ivClose;
    this.ivCryIcon = ivCryIcon;
    this.tvAlarmDesc = tvAlarmDesc;
    this.tvBuyAiAlarm = tvBuyAiAlarm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLocalSoundAiAlramDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLocalSoundAiAlramDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so that the root gets layout params for that container,
    // while attaching stays a separate addView step. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.live_local_sound_ai_alram_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLocalSoundAiAlramDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The order of checks sets which id is reported: the image views come first, so with
      // iv_close and tv_title both absent the message names iv_close.
      id = R.id.iv_argument_icon;
      ImageView ivArgumentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivArgumentIcon == null) {
        break missingId;
      }

      id = R.id.iv_call_icon;
      ImageView ivCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCallIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cry_icon;
      ImageView ivCryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCryIcon == null) {
        break missingId;
      }

      id = R.id.tv_alarm_desc;
      TextView tvAlarmDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDesc == null) {
        break missingId;
      }

      id = R.id.tv_buy_ai_alarm;
      TextView tvBuyAiAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyAiAlarm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast then demands a LinearLayout root, or
      // throws ClassCastException.
      return new LiveLocalSoundAiAlramDialogBinding((LinearLayout) rootView, ivArgumentIcon,
          ivCallIcon, ivClose, ivCryIcon, tvAlarmDesc, tvBuyAiAlarm, tvTitle);
    }
    // id is whatever the failing lookup last set, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
