/*
 * Inflates the setting_close_push_hint_dialog layout, whose root is a RelativeLayout, and exposes
 * one ImageView and three TextViews from it. Calls flow from inflate to bind and then to the
 * private constructor. bind checks the four ids in the order iv_close, tv_buy_ai_alarm, tv_close,
 * tv_title and throws a NullPointerException naming the first one absent.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingClosePushHintDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBuyAiAlarm;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  private SettingClosePushHintDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvBuyAiAlarm, @NonNull TextView tvClose,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvBuyAiAlarm = tvBuyAiAlarm;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false), which gives a detached root with no parent
   * layout params.
   */
  @NonNull
  public static SettingClosePushHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingClosePushHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and parent only supplies layout params. When
    // attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.setting_close_push_hint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingClosePushHintDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each lookup, a break leaves it holding the missing id. If tv_close
    // and tv_title are both absent, tv_close is reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_buy_ai_alarm;
      TextView tvBuyAiAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyAiAlarm == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Unlike the other bindings here, this cast requires a RelativeLayout root. A layout whose
      // top-level view is of another type throws a ClassCastException at this point.
      return new SettingClosePushHintDialogBinding((RelativeLayout) rootView, ivClose, tvBuyAiAlarm,
          tvClose, tvTitle);
    }
    // Reached only through a break; getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
