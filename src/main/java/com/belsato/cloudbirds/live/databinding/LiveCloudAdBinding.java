/*
 * Wraps an inflated live_cloud_ad tree in typed references to its LinearLayout root, two
 * LinearLayouts and four TextViews. inflate creates the tree and passes it to bind, which looks up
 * six ids in a fixed order and returns a binding holding all of them, or throws a
 * NullPointerException naming the first one not found.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

/**
 * Binds live_cloud_ad.
 */
public final class LiveCloudAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCloudLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvWhyCloud;

  @NonNull
  public final LinearLayout llCloudCardLayout;

  @NonNull
  public final TextView btnNowTryIt;

  /**
   * Four of the six parameters are TextViews, so their order here must match bind's constructor
   * call; the compiler would not catch a swap.
   */
  private LiveCloudAdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCloudLayout, @NonNull TextView tvTitle, @NonNull TextView tvTitle2, @NonNull TextView tvWhyCloud, @NonNull LinearLayout llCloudCardLayout, @NonNull TextView btnNowTryIt) {
    this.rootView = rootView;
    this.llCloudLayout = llCloudLayout;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvWhyCloud = tvWhyCloud;
    this.llCloudCardLayout = llCloudCardLayout;
    this.btnNowTryIt = btnNowTryIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCloudAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCloudAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root view, not parent, is returned and bound; addView below
    // does the attaching when asked.
    View root = inflater.inflate(R.layout.live_cloud_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCloudAdBinding bind(@NonNull View rootView) {
    int id;
    // For example, when tv_title2 is missing, ll_cloud_layout and tv_title are found first, id is
    // left at R.id.tv_title2, and tv_why_cloud, ll_cloud_card_layout and btn_now_try_it are never
    // looked up.
    missingId: {
      id = R.id.ll_cloud_layout;
      LinearLayout llCloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_why_cloud;
      TextView tvWhyCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvWhyCloud == null) {
        break missingId;
      }

      id = R.id.ll_cloud_card_layout;
      LinearLayout llCloudCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudCardLayout == null) {
        break missingId;
      }

      id = R.id.btn_now_try_it;
      TextView btnNowTryIt = ViewBindings.findChildViewById(rootView, id);
      if (btnNowTryIt == null) {
        break missingId;
      }

      return new LiveCloudAdBinding((LinearLayout) rootView, llCloudLayout, tvTitle, tvTitle2, tvWhyCloud, llCloudCardLayout, btnNowTryIt);
    }
    // Resolves the int id to its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
