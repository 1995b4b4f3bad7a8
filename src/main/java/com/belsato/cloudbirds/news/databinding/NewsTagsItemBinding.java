/*
 * Binds the news_tags_item layout, whose root is a FrameLayout, to two ImageViews and a TextView.
 * It uses the same iv_lock, iv_mark and tv_tag_name IDs as NewsTagItemBinding but a different root
 * type. Passing a news_tag_item tree to this bind therefore lets every lookup succeed, yet the
 * root cast throws ClassCastException.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsTagsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final TextView tvTagName;

  private NewsTagsItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLock,
      @NonNull ImageView ivMark, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.ivMark = ivMark;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsTagsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsTagsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a true attachToParent makes addView below run on the parent, which then
    // must be non-null.
    View root = inflater.inflate(R.layout.news_tags_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsTagsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its search, so after a break, id points at the first of iv_lock,
    // iv_mark or tv_tag_name that was not found.
    missingId: {
      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // A FrameLayout root is required here; a LinearLayout or any other root type fails the cast.
      return new NewsTagsItemBinding((FrameLayout) rootView, ivLock, ivMark, tvTagName);
    }
    // For example, a tree missing only iv_mark produces a message ending in the iv_mark resource
    // name, and tv_tag_name is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
