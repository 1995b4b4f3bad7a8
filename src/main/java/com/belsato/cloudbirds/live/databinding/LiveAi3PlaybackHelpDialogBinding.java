/*
 * Wraps an inflated live_ai3_playback_help_dialog tree in typed references to its RelativeLayout
 * root and eight child views: two LinearLayouts, two RecyclerViews, three TextViews and an
 * ImageView. inflate creates the views and hands them to bind, which checks all eight ids in a
 * fixed order and either returns a binding holding every one of them or throws a
 * NullPointerException naming the first id not found. Nothing here fills the RecyclerViews or sets
 * text; the binding only carries the references.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

/**
 * Binds live_ai3_playback_help_dialog.
 */
public final class LiveAi3PlaybackHelpDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBgLayout;

  @NonNull
  public final TextView tvPlayBackTotal;

  @NonNull
  public final RecyclerView rvAdList;

  @NonNull
  public final LinearLayout llKeyEventMaskLayout;

  @NonNull
  public final RecyclerView rvEmergencyList;

  @NonNull
  public final TextView tvHelpHint;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView btnIKnow;

  private LiveAi3PlaybackHelpDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBgLayout, @NonNull TextView tvPlayBackTotal, @NonNull RecyclerView rvAdList, @NonNull LinearLayout llKeyEventMaskLayout, @NonNull RecyclerView rvEmergencyList, @NonNull TextView tvHelpHint, @NonNull ImageView ivLine, @NonNull TextView btnIKnow) {
    this.rootView = rootView;
    this.llBgLayout = llBgLayout;
    this.tvPlayBackTotal = tvPlayBackTotal;
    this.rvAdList = rvAdList;
    this.llKeyEventMaskLayout = llKeyEventMaskLayout;
    this.rvEmergencyList = rvEmergencyList;
    this.tvHelpHint = tvHelpHint;
    this.ivLine = ivLine;
    this.btnIKnow = btnIKnow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveAi3PlaybackHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not generated from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAi3PlaybackHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attachToParent is true, so bind always receives the
    // inflated root itself rather than the parent; addView then attaches it.
    View root = inflater.inflate(R.layout.live_ai3_playback_help_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAi3PlaybackHelpDialogBinding bind(@NonNull View rootView) {
    int id;
    // Example: if ll_bg_layout and tv_play_back_total are found but rv_ad_list is not, id was set
    // to R.id.rv_ad_list just before the failed lookup, the break skips the remaining five lookups
    // and the constructor, and the message carries that id's resource name.
    missingId: {
      id = R.id.ll_bg_layout;
      LinearLayout llBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBgLayout == null) {
        break missingId;
      }

      id = R.id.tv_play_back_total;
      TextView tvPlayBackTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayBackTotal == null) {
        break missingId;
      }

      id = R.id.rv_ad_list;
      RecyclerView rvAdList = ViewBindings.findChildViewById(rootView, id);
      if (rvAdList == null) {
        break missingId;
      }

      id = R.id.ll_key_event_mask_layout;
      LinearLayout llKeyEventMaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (llKeyEventMaskLayout == null) {
        break missingId;
      }

      id = R.id.rv_emergency_list;
      RecyclerView rvEmergencyList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmergencyList == null) {
        break missingId;
      }

      id = R.id.tv_help_hint;
      TextView tvHelpHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpHint == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.btn_i_know;
      TextView btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; a layout with another root
      // type fails here with a ClassCastException rather than the missing-view error.
      return new LiveAi3PlaybackHelpDialogBinding((RelativeLayout) rootView, llBgLayout, tvPlayBackTotal, rvAdList, llKeyEventMaskLayout, rvEmergencyList, tvHelpHint, ivLine, btnIKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
