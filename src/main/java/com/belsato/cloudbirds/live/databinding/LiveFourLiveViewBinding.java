/*
 * Binds live_four_live_view, a LinearLayout root holding a video panel from the media SDK,
 * loading, empty and offline placeholders, and two title-bar variants named Hp and NoHp. Each
 * variant has battery and phone-signal icons, a phone-mode text and a battery text; only the Hp
 * bar also has a title. bind walks twenty-two child ids in a fixed order and builds the binding
 * only if every one is present. The first absent id becomes the message of a NullPointerException.
 * The root is exposed twice, through getRoot and as llLiveItemLayout.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;
import com.sdk.media.IPCVideoViewPanel;

public final class LiveFourLiveViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCustom;

  /**
   * Held as an ImageView despite the fl prefix, so the view with id fl_empty must be an ImageView;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView flEmpty;

  @NonNull
  public final FrameLayout flHpTitleBarLayout;

  @NonNull
  public final FrameLayout flOffline;

  /**
   * Fetched like any other child, so the layout must place a view of this exact class or a
   * subclass under ipc_video_panel.
   */
  @NonNull
  public final IPCVideoViewPanel ipcVideoPanel;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHpBattery;

  @NonNull
  public final ImageView ivHpPhoneSignal;

  @NonNull
  public final ImageView ivHpWifiSignal;

  @NonNull
  public final ImageView ivNoHpBattery;

  @NonNull
  public final ImageView ivNoHpPhoneSignal;

  @NonNull
  public final ImageView ivNoHpWifiSignal;

  @NonNull
  public final FrameLayout lineContainer;

  /**
   * Not a child view: bind assigns the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llLiveItemLayout;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llNoHpTitleBarLayout;

  @NonNull
  public final LinearLayout singleLl1T;

  @NonNull
  public final TextView tvHpBattery;

  @NonNull
  public final TextView tvHpPhoneMode;

  @NonNull
  public final TextView tvHpTitle;

  @NonNull
  public final TextView tvNoHpBattery;

  @NonNull
  public final TextView tvNoHpPhoneMode;

  @NonNull
  public final TextView tvSpDevName;

  private LiveFourLiveViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCustom,
      @NonNull ImageView flEmpty, @NonNull FrameLayout flHpTitleBarLayout,
      @NonNull FrameLayout flOffline, @NonNull IPCVideoViewPanel ipcVideoPanel,
      @NonNull ImageView ivBg, @NonNull ImageView ivHpBattery, @NonNull ImageView ivHpPhoneSignal,
      @NonNull ImageView ivHpWifiSignal, @NonNull ImageView ivNoHpBattery,
      @NonNull ImageView ivNoHpPhoneSignal, @NonNull ImageView ivNoHpWifiSignal,
      @NonNull FrameLayout lineContainer, @NonNull LinearLayout llLiveItemLayout,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llNoHpTitleBarLayout,
      @NonNull LinearLayout singleLl1T, @NonNull TextView tvHpBattery,
      @NonNull TextView tvHpPhoneMode, @NonNull TextView tvHpTitle, @NonNull TextView tvNoHpBattery,
      @NonNull TextView tvNoHpPhoneMode, @NonNull TextView tvSpDevName) {
    this.rootView = rootView;
    this.flCustom = flCustom;
    this.flEmpty = flEmpty;
    this.flHpTitleBarLayout = flHpTitleBarLayout;
    this.flOffline = flOffline;
    this.ipcVideoPanel = ipcVideoPanel;
    this.ivBg = ivBg;
    this.ivHpBattery = ivHpBattery;
    this.ivHpPhoneSignal = ivHpPhoneSignal;
    this.ivHpWifiSignal = ivHpWifiSignal;
    this.ivNoHpBattery = ivNoHpBattery;
    this.ivNoHpPhoneSignal = ivNoHpPhoneSignal;
    this.ivNoHpWifiSignal = ivNoHpWifiSignal;
    this.lineContainer = lineContainer;
    this.llLiveItemLayout = llLiveItemLayout;
    this.llLoading = llLoading;
    this.llNoHpTitleBarLayout = llNoHpTitleBarLayout;
    this.singleLl1T = singleLl1T;
    this.tvHpBattery = tvHpBattery;
    this.tvHpPhoneMode = tvHpPhoneMode;
    this.tvHpTitle = tvHpTitle;
    this.tvNoHpBattery = tvNoHpBattery;
    this.tvNoHpPhoneMode = tvNoHpPhoneMode;
    this.tvSpDevName = tvSpDevName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFourLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no container layout params; the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFourLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.live_four_live_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFourLiveViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its id before searching, so a break leaves id on the first failure. If
    // fl_custom exists but fl_empty does not, the message names fl_empty and the twenty remaining
    // ids are never checked.
    missingId: {
      id = R.id.fl_custom;
      FrameLayout flCustom = ViewBindings.findChildViewById(rootView, id);
      if (flCustom == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      ImageView flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.fl_hp_title_bar_layout;
      FrameLayout flHpTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (flHpTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_offline;
      FrameLayout flOffline = ViewBindings.findChildViewById(rootView, id);
      if (flOffline == null) {
        break missingId;
      }

      id = R.id.ipc_video_panel;
      // The generic lookup takes its type from the variable, so a view of another class under this
      // id throws ClassCastException here instead of reaching the break.
      IPCVideoViewPanel ipcVideoPanel = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoPanel == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_hp_battery;
      ImageView ivHpBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivHpBattery == null) {
        break missingId;
      }

      id = R.id.iv_hp_phone_signal;
      ImageView ivHpPhoneSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivHpPhoneSignal == null) {
        break missingId;
      }

      id = R.id.iv_hp_wifi_signal;
      ImageView ivHpWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivHpWifiSignal == null) {
        break missingId;
      }

      id = R.id.iv_no_hp_battery;
      ImageView ivNoHpBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivNoHpBattery == null) {
        break missingId;
      }

      id = R.id.iv_no_hp_phone_signal;
      ImageView ivNoHpPhoneSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivNoHpPhoneSignal == null) {
        break missingId;
      }

      id = R.id.iv_no_hp_wifi_signal;
      ImageView ivNoHpWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivNoHpWifiSignal == null) {
        break missingId;
      }

      id = R.id.line_container;
      FrameLayout lineContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineContainer == null) {
        break missingId;
      }

      // Needs no lookup and cannot be missing, since it is the root; like the cast at the return,
      // it requires the root to be a LinearLayout.
      LinearLayout llLiveItemLayout = (LinearLayout) rootView;

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_no_hp_title_bar_layout;
      LinearLayout llNoHpTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoHpTitleBarLayout == null) {
        break missingId;
      }

      id = R.id.single_ll_1_t;
      LinearLayout singleLl1T = ViewBindings.findChildViewById(rootView, id);
      if (singleLl1T == null) {
        break missingId;
      }

      id = R.id.tv_hp_battery;
      TextView tvHpBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvHpBattery == null) {
        break missingId;
      }

      id = R.id.tv_hp_phone_mode;
      TextView tvHpPhoneMode = ViewBindings.findChildViewById(rootView, id);
      if (tvHpPhoneMode == null) {
        break missingId;
      }

      id = R.id.tv_hp_title;
      TextView tvHpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHpTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_hp_battery;
      TextView tvNoHpBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHpBattery == null) {
        break missingId;
      }

      id = R.id.tv_no_hp_phone_mode;
      TextView tvNoHpPhoneMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHpPhoneMode == null) {
        break missingId;
      }

      // The id mixes case, so this line depends on the exact name tv_sp_devName in the layout;
      // renaming it there changes the R field used here.
      id = R.id.tv_sp_devName;
      TextView tvSpDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpDevName == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, such as the six battery and signal ImageViews, so a swap would still compile but
      // would bind the wrong view to a field.
      return new LiveFourLiveViewBinding((LinearLayout) rootView, flCustom, flEmpty,
          flHpTitleBarLayout, flOffline, ipcVideoPanel, ivBg, ivHpBattery, ivHpPhoneSignal,
          ivHpWifiSignal, ivNoHpBattery, ivNoHpPhoneSignal, ivNoHpWifiSignal, lineContainer,
          llLiveItemLayout, llLoading, llNoHpTitleBarLayout, singleLl1T, tvHpBattery, tvHpPhoneMode,
          tvHpTitle, tvNoHpBattery, tvNoHpPhoneMode, tvSpDevName);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
