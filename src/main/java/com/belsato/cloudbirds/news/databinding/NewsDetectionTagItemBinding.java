/*
 * Binds the news_detection_tag_item layout, a LinearLayout root with two TextViews and a plain
 * View, v_item_line. Inflation through either inflate overload ends in bind. bind searches for the
 * three children in field order and builds the instance only when all are found; otherwise it
 * throws NullPointerException naming the first missing id.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.news.R;

public final class NewsDetectionTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAiHint;

  @NonNull
  public final TextView tvItemName;

  /**
   * Typed as View, so any view class under v_item_line satisfies bind, while the two TextView
   * fields need a TextView or a subclass.
   */
  @NonNull
  public final View vItemLine;

  private NewsDetectionTagItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAiHint, @NonNull TextView tvItemName, @NonNull View vItemLine) {
    this.rootView = rootView;
    this.tvAiHint = tvAiHint;
    this.tvItemName = tvItemName;
    this.vItemLine = vItemLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetectionTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetectionTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters during inflation, but the root is attached only by
    // addView below.
    View root = inflater.inflate(R.layout.news_detection_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetectionTagItemBinding bind(@NonNull View rootView) {
    // Lookups run in the order tv_ai_hint, tv_item_name, v_item_line. If tv_item_name and
    // v_item_line are both absent, the message names tv_item_name.
    int id;
    missingId: {
      id = R.id.tv_ai_hint;
      TextView tvAiHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHint == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.v_item_line;
      View vItemLine = ViewBindings.findChildViewById(rootView, id);
      if (vItemLine == null) {
        break missingId;
      }

      return new NewsDetectionTagItemBinding((LinearLayout) rootView, tvAiHint, tvItemName, vItemLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
