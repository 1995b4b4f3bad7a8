/*
 * Binds the main_play_back_fragment layout to typed fields. inflate builds the tree and calls
 * bind, which looks up eleven views by ID in a fixed order and stops at the first one missing. The
 * lookups yield an EditText, a FrameLayout, an AppCompatImageView, two LinearLayouts, five
 * TextViews and an included title layout, which is wrapped in its own TitleLayoutBinding instead
 * of being kept as a View. The private constructor stores each result once, and getRoot returns
 * the LinearLayout root.
 */
package com.belsato.cloudbirds.main.databinding;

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
import com.belsato.cloudbirds.main.R;

public final class MainPlayBackFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final AppCompatImageView ivSearchBack;

  @NonNull
  public final LinearLayout llEmptyLayout;

  @NonNull
  public final LinearLayout llNewsSearchLayout;

  @NonNull
  public final TitleLayoutBinding title;

  @NonNull
  public final TextView tvBindDev;

  @NonNull
  public final TextView tvCloudPlayBack;

  @NonNull
  public final TextView tvLocalPlayBack;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvSearch;

  private MainPlayBackFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout flFragmentContainer, @NonNull AppCompatImageView ivSearchBack,
      @NonNull LinearLayout llEmptyLayout, @NonNull LinearLayout llNewsSearchLayout,
      @NonNull TitleLayoutBinding title, @NonNull TextView tvBindDev,
      @NonNull TextView tvCloudPlayBack, @NonNull TextView tvLocalPlayBack,
      @NonNull TextView tvMsg, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flFragmentContainer = flFragmentContainer;
    this.ivSearchBack = ivSearchBack;
    this.llEmptyLayout = llEmptyLayout;
    this.llNewsSearchLayout = llNewsSearchLayout;
    this.title = title;
    this.tvBindDev = tvBindDev;
    this.tvCloudPlayBack = tvCloudPlayBack;
    this.tvLocalPlayBack = tvLocalPlayBack;
    this.tvMsg = tvMsg;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params. The root is added by hand
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_play_back_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPlayBackFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // A layout missing both ll_empty_layout and tv_msg breaks at ll_empty_layout, the fourth of
    // the eleven checks. The later views are never searched, and only that ID is reported.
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

      id = R.id.ll_empty_layout;
      LinearLayout llEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyLayout == null) {
        break missingId;
      }

      id = R.id.ll_news_search_layout;
      LinearLayout llNewsSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNewsSearchLayout == null) {
        break missingId;
      }

      id = R.id.title;
      // The include is found as a plain View and checked for null like the others.
      // TitleLayoutBinding.bind then builds the nested binding from it.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      id = R.id.tv_bind_dev;
      TextView tvBindDev = ViewBindings.findChildViewById(rootView, id);
      if (tvBindDev == null) {
        break missingId;
      }

      id = R.id.tv_cloud_play_back;
      TextView tvCloudPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudPlayBack == null) {
        break missingId;
      }

      id = R.id.tv_local_play_back;
      TextView tvLocalPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalPlayBack == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout. Any other type throws a
      // ClassCastException here, after all lookups have succeeded.
      return new MainPlayBackFragmentBinding((LinearLayout) rootView, etSearch, flFragmentContainer,
          ivSearchBack, llEmptyLayout, llNewsSearchLayout, binding_title, tvBindDev,
          tvCloudPlayBack, tvLocalPlayBack, tvMsg, tvSearch);
    }
    // Resolves the ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
