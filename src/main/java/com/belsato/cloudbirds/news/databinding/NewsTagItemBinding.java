/*
 * Wraps the news_tag_item layout, a LinearLayout root holding two ImageViews, a nested
 * LinearLayout and three TextViews, in a binding with one final field per view. Inflation and
 * binding are separate steps. The inflate overloads build the tree and optionally attach it, then
 * bind resolves the six children by ID. bind either constructs the binding or throws a
 * NullPointerException naming the first absent ID.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivMark;

  /**
   * A nested LinearLayout found by ID, distinct from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTagName;

  /**
   * Private so that instances come only from bind, which has checked every argument for null.
   */
  private NewsTagItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLock,
      @NonNull ImageView ivMark, @NonNull LinearLayout llSearch, @NonNull TextView tvNotice,
      @NonNull TextView tvSearch, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.ivMark = ivMark;
    this.llSearch = llSearch;
    this.tvNotice = tvNotice;
    this.tvSearch = tvSearch;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested; the parent still supplies layout params,
    // and addView below needs it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.news_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsTagItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order iv_lock, iv_mark, ll_search, tv_notice, tv_search, tv_tag_name, each
    // setting id first, so a break leaves id at the earliest missing view.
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

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // The root is cast rather than searched for; if it is not a LinearLayout, bind throws
      // ClassCastException after all six lookups succeed.
      return new NewsTagItemBinding((LinearLayout) rootView, ivLock, ivMark, llSearch, tvNotice,
          tvSearch, tvTagName);
    }
    // For example, a tree lacking both ll_search and tv_notice reports only ll_search, because the
    // search stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
