/*
 * Gives typed access to the views of the news_summary_detail_list layout, so callers need no
 * lookups of their own. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by id in a fixed order. It then either returns a binding over the
 * LinearLayout root or throws, naming the first id it could not find.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.news.R;

public final class NewsSummaryDetailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMessageImg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final CheckBox ivSelectState;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so bind is the only caller, and it runs only after every lookup succeeded.
   */
  private NewsSummaryDetailListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMessageImg, @NonNull ImageView ivPlay, @NonNull CheckBox ivSelectState, @NonNull TextView tvDescription, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivMessageImg = ivMessageImg;
    this.ivPlay = ivPlay;
    this.ivSelectState = ivSelectState;
    this.tvDescription = tvDescription;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsSummaryDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsSummaryDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can give the root layout
    // params that fit that parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.news_summary_detail_list, parent, false);
    // With attachToParent true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsSummaryDetailListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding the first missing view. For
    // example, if iv_message_img is found but iv_play is not, the message names iv_play and later
    // ids are never checked.
    missingId: {
      id = R.id.iv_message_img;
      // The result type is inferred from the variable, so a view with this id that is not an
      // ImageView fails with a cast error here.
      ImageView ivMessageImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      CheckBox ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new NewsSummaryDetailListBinding((LinearLayout) rootView, ivMessageImg, ivPlay, ivSelectState, tvDescription, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
