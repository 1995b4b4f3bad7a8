/*
 * Binds the views of the live_live_activity layout, whose root is a LinearLayout, including one
 * included layout exposed as its own nested binding. inflate creates the tree and passes it to
 * bind. bind resolves each id in order and throws on the first one it cannot find, so a returned
 * instance has every field set.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;
import com.belsato.cloudbirds.live.R;

public final class LiveLiveActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final AppCompatImageView ivSearchBack;

  @NonNull
  public final LinearLayout llNewsSearchLayout;

  /**
   * Holds a nested binding rather than a view, so the title's own children are reached through
   * this object.
   */
  @NonNull
  public final TitleLayoutBinding title;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private LiveLiveActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout flFragmentContainer, @NonNull AppCompatImageView ivSearchBack,
      @NonNull LinearLayout llNewsSearchLayout, @NonNull TitleLayoutBinding title,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flFragmentContainer = flFragmentContainer;
    this.ivSearchBack = ivSearchBack;
    this.llNewsSearchLayout = llNewsSearchLayout;
    this.title = title;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLiveActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLiveActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns this layout's root for bind. When
    // attachToParent is true, parent must be non-null because it is used directly.
    View root = inflater.inflate(R.layout.live_live_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLiveActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_search_back;
      AppCompatImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      id = R.id.ll_news_search_layout;
      LinearLayout llNewsSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNewsSearchLayout == null) {
        break missingId;
      }

      id = R.id.title;
      // The included layout's root is found as a plain View and then passed to
      // TitleLayoutBinding.bind. This class checks only that the view exists.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      // id moves on only after the nested bind, so a failure reported below names tv_search, not
      // title.
      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new LiveLiveActivityBinding((LinearLayout) rootView, etSearch, flFragmentContainer,
          ivSearchBack, llNewsSearchLayout, binding_title, tvSearch);
    }
    // Example: if et_search is absent, the block exits at the first lookup and the message ends
    // with id/et_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
