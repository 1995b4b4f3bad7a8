/*
 * Binds the views of the news_tab_bar_layout resource, whose root is a RadioGroup, to typed
 * fields. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * three AppCompatRadioButton children by ID and throws a NullPointerException naming the first one
 * it cannot find. The root itself fills both rootView and rgLayout, so those two fields refer to
 * the same object.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsTabBarLayoutBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final AppCompatRadioButton rbLive;

  @NonNull
  public final AppCompatRadioButton rbNews;

  @NonNull
  public final AppCompatRadioButton rbPlayback;

  /**
   * Same object as rootView, because bind casts the view it was given; it is not looked up among
   * the children.
   */
  @NonNull
  public final RadioGroup rgLayout;

  private NewsTabBarLayoutBinding(@NonNull RadioGroup rootView,
      @NonNull AppCompatRadioButton rbLive, @NonNull AppCompatRadioButton rbNews,
      @NonNull AppCompatRadioButton rbPlayback, @NonNull RadioGroup rgLayout) {
    this.rootView = rootView;
    this.rbLive = rbLive;
    this.rbNews = rbNews;
    this.rbPlayback = rbPlayback;
    this.rgLayout = rgLayout;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params generated from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent only supplies layout
    // params; the addView below does the attaching, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.news_tab_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsTabBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this labeled block leaves
    // id holding the first lookup that returned null.
    missingId: {
      id = R.id.rb_live;
      AppCompatRadioButton rbLive = ViewBindings.findChildViewById(rootView, id);
      if (rbLive == null) {
        break missingId;
      }

      id = R.id.rb_news;
      AppCompatRadioButton rbNews = ViewBindings.findChildViewById(rootView, id);
      if (rbNews == null) {
        break missingId;
      }

      id = R.id.rb_playback;
      AppCompatRadioButton rbPlayback = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayback == null) {
        break missingId;
      }

      // The group is the root rather than a child, so it comes from a cast instead of a lookup; a
      // root of any other type throws ClassCastException here.
      RadioGroup rgLayout = (RadioGroup) rootView;

      return new NewsTabBarLayoutBinding((RadioGroup) rootView, rbLive, rbNews, rbPlayback,
          rgLayout);
    }
    // getResourceName returns the full name in package:type/entry form, so the message identifies
    // the missing view by its resource name rather than its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
