/*
 * Binds the twelve required child views of the live_dev_info layout, under a RelativeLayout root,
 * to typed public fields: one FrameLayout, three ImageViews, one LinearLayout and seven TextViews.
 * The inflate overloads create the root with LayoutInflater and pass it to bind. bind walks the
 * twelve ids in field order, stops at the first null result and turns that id into a resource name
 * for a NullPointerException. A successful bind leaves every field non-null for the binding's
 * lifetime, since the fields are final and set once in the private constructor.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveDevInfoBinding implements ViewBinding {
  /**
   * Root of live_dev_info. bind casts the given view to RelativeLayout only after all twelve
   * lookups succeed, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frVideoQualityLayout;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivBatteryRecharge;

  @NonNull
  public final ImageView ivHp;

  @NonNull
  public final LinearLayout llBatteryLteLayout;

  @NonNull
  public final TextView tvBatteryValue;

  @NonNull
  public final TextView tvHpRecordVideo;

  @NonNull
  public final TextView tvKbs;

  @NonNull
  public final TextView tvLte;

  @NonNull
  public final TextView tvQualityNew;

  @NonNull
  public final TextView tvSpRecordVideo;

  @NonNull
  public final TextView tvVideoQuality;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private LiveDevInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frVideoQualityLayout, @NonNull ImageView ivBattery,
      @NonNull ImageView ivBatteryRecharge, @NonNull ImageView ivHp,
      @NonNull LinearLayout llBatteryLteLayout, @NonNull TextView tvBatteryValue,
      @NonNull TextView tvHpRecordVideo, @NonNull TextView tvKbs, @NonNull TextView tvLte,
      @NonNull TextView tvQualityNew, @NonNull TextView tvSpRecordVideo,
      @NonNull TextView tvVideoQuality) {
    this.rootView = rootView;
    this.frVideoQualityLayout = frVideoQualityLayout;
    this.ivBattery = ivBattery;
    this.ivBatteryRecharge = ivBatteryRecharge;
    this.ivHp = ivHp;
    this.llBatteryLteLayout = llBatteryLteLayout;
    this.tvBatteryValue = tvBatteryValue;
    this.tvHpRecordVideo = tvHpRecordVideo;
    this.tvKbs = tvKbs;
    this.tvLte = tvLte;
    this.tvQualityNew = tvQualityNew;
    this.tvSpRecordVideo = tvSpRecordVideo;
    this.tvVideoQuality = tvVideoQuality;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDevInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDevInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed. parent only affects how the root's layout attributes are
    // resolved, and bind receives the root view, not the parent.
    View root = inflater.inflate(R.layout.live_dev_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDevInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failure's cost grows with its position. If tv_video_quality, the last id, is missing,
    // eleven successful lookups run before the block is left with id equal to
    // R.id.tv_video_quality.
    missingId: {
      id = R.id.fr_video_quality_layout;
      FrameLayout frVideoQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (frVideoQualityLayout == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_battery_recharge;
      ImageView ivBatteryRecharge = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryRecharge == null) {
        break missingId;
      }

      id = R.id.iv_hp;
      ImageView ivHp = ViewBindings.findChildViewById(rootView, id);
      if (ivHp == null) {
        break missingId;
      }

      id = R.id.ll_battery_lte_layout;
      LinearLayout llBatteryLteLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBatteryLteLayout == null) {
        break missingId;
      }

      id = R.id.tv_battery_value;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      id = R.id.tv_hp_record_video;
      TextView tvHpRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvHpRecordVideo == null) {
        break missingId;
      }

      id = R.id.tv_kbs;
      TextView tvKbs = ViewBindings.findChildViewById(rootView, id);
      if (tvKbs == null) {
        break missingId;
      }

      id = R.id.tv_lte;
      TextView tvLte = ViewBindings.findChildViewById(rootView, id);
      if (tvLte == null) {
        break missingId;
      }

      id = R.id.tv_quality_new;
      TextView tvQualityNew = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityNew == null) {
        break missingId;
      }

      id = R.id.tv_sp_record_video;
      TextView tvSpRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSpRecordVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_quality;
      TextView tvVideoQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoQuality == null) {
        break missingId;
      }

      // Argument order must match the parameter order exactly. Several parameters share the
      // TextView type, so a swap would still compile but bind the wrong views.
      return new LiveDevInfoBinding((RelativeLayout) rootView, frVideoQualityLayout, ivBattery,
          ivBatteryRecharge, ivHp, llBatteryLteLayout, tvBatteryValue, tvHpRecordVideo, tvKbs, tvLte,
          tvQualityNew, tvSpRecordVideo, tvVideoQuality);
    }
    // getResourceName gives the full name in the form package:id/entry, so a missing tv_kbs yields
    // a message ending in id/tv_kbs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
