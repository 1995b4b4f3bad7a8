/*
 * Binds the news_all_alarm_not_open_layout view tree, a LinearLayout root with three cover
 * ImageViews and six TextViews. inflate builds the tree with LayoutInflater and passes it to bind,
 * which finds the nine children by id in a fixed order and stores them in the final fields of a
 * new binding. A missing child stops the search at that point and raises a NullPointerException
 * naming its id, so a partly filled binding is never returned.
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

public final class NewsAllAlarmNotOpenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCoverOne;

  @NonNull
  public final ImageView ivCoverThree;

  @NonNull
  public final ImageView ivCoverTwo;

  @NonNull
  public final TextView tvBottomDesc;

  @NonNull
  public final TextView tvLabelOne;

  @NonNull
  public final TextView tvLabelThree;

  @NonNull
  public final TextView tvLabelTwo;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  private NewsAllAlarmNotOpenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCoverOne, @NonNull ImageView ivCoverThree,
      @NonNull ImageView ivCoverTwo, @NonNull TextView tvBottomDesc, @NonNull TextView tvLabelOne,
      @NonNull TextView tvLabelThree, @NonNull TextView tvLabelTwo, @NonNull TextView tvOpen,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCoverOne = ivCoverOne;
    this.ivCoverThree = ivCoverThree;
    this.ivCoverTwo = ivCoverTwo;
    this.tvBottomDesc = tvBottomDesc;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelThree = tvLabelThree;
    this.tvLabelTwo = tvLabelTwo;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAllAlarmNotOpenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAllAlarmNotOpenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to LayoutInflater; the parent only lets it build matching
    // layout params, and addView does the attaching. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.news_all_alarm_not_open_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAllAlarmNotOpenLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Lookups follow id name order, not screen order, so iv_cover_three is tried before
    // iv_cover_two. If both are missing, id is left at R.id.iv_cover_three when the break fires,
    // so the message names that one and iv_cover_two is never searched.
    missingId: {
      id = R.id.iv_cover_one;
      ImageView ivCoverOne = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverOne == null) {
        break missingId;
      }

      id = R.id.iv_cover_three;
      ImageView ivCoverThree = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverThree == null) {
        break missingId;
      }

      id = R.id.iv_cover_two;
      ImageView ivCoverTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverTwo == null) {
        break missingId;
      }

      id = R.id.tv_bottom_desc;
      TextView tvBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDesc == null) {
        break missingId;
      }

      id = R.id.tv_label_one;
      TextView tvLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOne == null) {
        break missingId;
      }

      id = R.id.tv_label_three;
      TextView tvLabelThree = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelThree == null) {
        break missingId;
      }

      id = R.id.tv_label_two;
      TextView tvLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTwo == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type would throw
      // ClassCastException here, after all nine lookups have passed.
      return new NewsAllAlarmNotOpenLayoutBinding((LinearLayout) rootView, ivCoverOne, ivCoverThree,
          ivCoverTwo, tvBottomDesc, tvLabelOne, tvLabelThree, tvLabelTwo, tvOpen, tvTitle);
    }
    // getResourceName turns the int id into a readable package:id/entry name, for example one
    // ending in id/tv_open when that child is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
