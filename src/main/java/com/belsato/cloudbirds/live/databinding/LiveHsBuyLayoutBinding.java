/*
 * Gives typed access to the views of the live_hs_buy_layout layout, whose root is a
 * HorizontalScrollView, so callers use fields instead of repeated id lookups. Both inflate
 * overloads end in bind. bind resolves each required id under the root in a fixed order, then
 * either builds the instance through the private constructor or throws, naming the first id it
 * could not find. An instance exists only after every lookup has succeeded, so each public field
 * of an instance is non-null.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

/**
 * All fields are final and set once in the constructor, so a binding never points at different
 * views later.
 */
public final class LiveHsBuyLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final FrameLayout flBuy4g;

  @NonNull
  public final FrameLayout flBuyAi;

  @NonNull
  public final FrameLayout flBuyAiMessage;

  @NonNull
  public final FrameLayout flBuyCloudStorage;

  /**
   * This is the same object as rootView, because bind assigns the root itself here rather than
   * finding a child by id.
   */
  @NonNull
  public final HorizontalScrollView hsScrollMenu;

  @NonNull
  public final ImageView ivAiState;

  @NonNull
  public final TextView tvAiHint;

  @NonNull
  public final TextView tvAlarmTitle;

  @NonNull
  public final TextView tvBuy4gHead;

  @NonNull
  public final TextView tvBuyAiHead;

  @NonNull
  public final TextView tvBuyAiState;

  @NonNull
  public final TextView tvBuyCloudState;

  @NonNull
  public final TextView tvCloudHint;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already null-checked.
   */
  private LiveHsBuyLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull FrameLayout flBuy4g, @NonNull FrameLayout flBuyAi,
      @NonNull FrameLayout flBuyAiMessage, @NonNull FrameLayout flBuyCloudStorage,
      @NonNull HorizontalScrollView hsScrollMenu, @NonNull ImageView ivAiState,
      @NonNull TextView tvAiHint, @NonNull TextView tvAlarmTitle, @NonNull TextView tvBuy4gHead,
      @NonNull TextView tvBuyAiHead, @NonNull TextView tvBuyAiState,
      @NonNull TextView tvBuyCloudState, @NonNull TextView tvCloudHint) {
    this.rootView = rootView;
    this.flBuy4g = flBuy4g;
    this.flBuyAi = flBuyAi;
    this.flBuyAiMessage = flBuyAiMessage;
    this.flBuyCloudStorage = flBuyCloudStorage;
    this.hsScrollMenu = hsScrollMenu;
    this.ivAiState = ivAiState;
    this.tvAiHint = tvAiHint;
    this.tvAlarmTitle = tvAlarmTitle;
    this.tvBuy4gHead = tvBuy4gHead;
    this.tvBuyAiHead = tvBuyAiHead;
    this.tvBuyAiState = tvBuyAiState;
    this.tvBuyCloudState = tvBuyCloudState;
    this.tvCloudHint = tvCloudHint;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies LayoutParams for the root's layout_*
   * attributes. Use the three-argument overload when the target container is known.
   */
  @NonNull
  public static LiveHsBuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveHsBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the call returns the inflated view rather
    // than the parent, which bind needs. The parent still shapes the root's LayoutParams. When
    // attachToParent is true the view is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.live_hs_buy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id in turn. Any miss breaks out of the labeled block, skipping the
   * constructor call, with id still holding the id that failed.
   */
  @NonNull
  public static LiveHsBuyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_buy_4g;
      FrameLayout flBuy4g = ViewBindings.findChildViewById(rootView, id);
      if (flBuy4g == null) {
        break missingId;
      }

      id = R.id.fl_buy_ai;
      FrameLayout flBuyAi = ViewBindings.findChildViewById(rootView, id);
      if (flBuyAi == null) {
        break missingId;
      }

      id = R.id.fl_buy_ai_message;
      FrameLayout flBuyAiMessage = ViewBindings.findChildViewById(rootView, id);
      if (flBuyAiMessage == null) {
        break missingId;
      }

      id = R.id.fl_buy_cloud_storage;
      FrameLayout flBuyCloudStorage = ViewBindings.findChildViewById(rootView, id);
      if (flBuyCloudStorage == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a HorizontalScrollView fails
      // here with ClassCastException instead of the missing-id error.
      HorizontalScrollView hsScrollMenu = (HorizontalScrollView) rootView;

      id = R.id.iv_ai_state;
      ImageView ivAiState = ViewBindings.findChildViewById(rootView, id);
      if (ivAiState == null) {
        break missingId;
      }

      id = R.id.tv_ai_hint;
      TextView tvAiHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHint == null) {
        break missingId;
      }

      id = R.id.tv_alarm_title;
      TextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTitle == null) {
        break missingId;
      }

      id = R.id.tv_buy_4g_head;
      TextView tvBuy4gHead = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy4gHead == null) {
        break missingId;
      }

      id = R.id.tv_buy_ai_head;
      TextView tvBuyAiHead = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyAiHead == null) {
        break missingId;
      }

      id = R.id.tv_buy_ai_state;
      TextView tvBuyAiState = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyAiState == null) {
        break missingId;
      }

      id = R.id.tv_buy_cloud_state;
      TextView tvBuyCloudState = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCloudState == null) {
        break missingId;
      }

      id = R.id.tv_cloud_hint;
      TextView tvCloudHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudHint == null) {
        break missingId;
      }

      return new LiveHsBuyLayoutBinding((HorizontalScrollView) rootView, flBuy4g, flBuyAi,
          flBuyAiMessage, flBuyCloudStorage, hsScrollMenu, ivAiState, tvAiHint, tvAlarmTitle,
          tvBuy4gHead, tvBuyAiHead, tvBuyAiState, tvBuyCloudState, tvCloudHint);
    }
    // Example: if fl_buy_ai is absent, the block exits with id set to R.id.fl_buy_ai, and
    // getResourceName gives a name ending in id/fl_buy_ai. Only that first missing view is
    // reported, since lookup stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
