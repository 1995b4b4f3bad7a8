/*
 * Holds typed references to the FrameLayout root of the live_tab_bar_layout layout, three
 * AppCompatRadioButtons, a RadioGroup and a TextView. inflate produces the root and hands it to
 * bind. bind finds every child by ID and constructs the binding only after all five exist,
 * throwing for the first one that does not.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveTabBarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatRadioButton rbLive;

  @NonNull
  public final AppCompatRadioButton rbNews;

  @NonNull
  public final AppCompatRadioButton rbPlayback;

  @NonNull
  public final RadioGroup rgLayout;

  @NonNull
  public final TextView tvDefenses;

  /**
   * Stores the references unchecked; bind is its only caller and has already ruled out nulls.
   */
  private LiveTabBarLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatRadioButton rbLive, @NonNull AppCompatRadioButton rbNews,
      @NonNull AppCompatRadioButton rbPlayback, @NonNull RadioGroup rgLayout,
      @NonNull TextView tvDefenses) {
    this.rootView = rootView;
    this.rbLive = rbLive;
    this.rbNews = rbNews;
    this.rbPlayback = rbPlayback;
    this.rgLayout = rgLayout;
    this.tvDefenses = tvDefenses;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps the returned view as this layout's root
    // while still fitting its layout params to the parent.
    View root = inflater.inflate(R.layout.live_tab_bar_layout, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, which the cast in the return assumes.
   */
  @NonNull
  public static LiveTabBarLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The radio buttons are looked up from the root independently of rgLayout, so they are found
      // whether or not they sit inside that group.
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

      id = R.id.rg_layout;
      RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.tv_defenses;
      TextView tvDefenses = ViewBindings.findChildViewById(rootView, id);
      if (tvDefenses == null) {
        break missingId;
      }

      return new LiveTabBarLayoutBinding((FrameLayout) rootView, rbLive, rbNews, rbPlayback,
          rgLayout, tvDefenses);
    }
    // If rb_news is missing, id was last set to R.id.rb_news, so that name is reported even when
    // rb_playback is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
