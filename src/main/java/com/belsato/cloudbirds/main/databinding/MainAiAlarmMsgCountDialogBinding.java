/*
 * Binds three views of the main_ai_alarm_msg_count_dialog layout, whose root is a LinearLayout,
 * through inflate or bind. bind checks each id in turn and either returns a binding with all
 * fields set or throws a NullPointerException naming the first id not found.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;

public final class MainAiAlarmMsgCountDialogBinding implements ViewBinding {
  /**
   * Unlike the RelativeLayout roots of the other bindings here, this root is a LinearLayout,
   * matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBuyTitle;

  private MainAiAlarmMsgCountDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuy,
      @NonNull ImageView ivClose, @NonNull TextView tvBuyTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivClose = ivClose;
    this.tvBuyTitle = tvBuyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAiAlarmMsgCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAiAlarmMsgCountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_ai_alarm_msg_count_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches btn_buy, iv_close and tv_buy_title in that order, breaking at the first miss.
   * Example: if iv_close is absent, btn_buy is found, the second lookup breaks, and the message
   * names iv_close without tv_buy_title being searched.
   */
  @NonNull
  public static MainAiAlarmMsgCountDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_buy_title;
      TextView tvBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new MainAiAlarmMsgCountDialogBinding((LinearLayout) rootView, btnBuy, ivClose,
          tvBuyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
