/*
 * Wraps an inflated news_alarm_type_select_item layout, a LinearLayout holding two ImageViews and
 * a TextView, and exposes typed references to those children. Both inflate overloads end in bind,
 * which looks up each child once. A caller therefore gets either a binding with every field set or
 * an exception and no object.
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

public final class NewsAlarmTypeSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTypeIcon;

  @NonNull
  public final ImageView ivTypeState;

  @NonNull
  public final TextView tvTypeName;

  private NewsAlarmTypeSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTypeIcon, @NonNull ImageView ivTypeState,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.ivTypeIcon = ivTypeIcon;
    this.ivTypeState = ivTypeState;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAlarmTypeSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent given, nothing is attached and the root's layout_
    // attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAlarmTypeSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and the view is added by hand below, so bind always receives the
    // inflated root itself and not the parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.news_alarm_type_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAlarmTypeSelectItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // If iv_type_state is absent, id still holds R.id.iv_type_state at the break, so the message
    // names it and tv_type_name is never looked up.
    missingId: {
      id = R.id.iv_type_icon;
      ImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_type_state;
      ImageView ivTypeState = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeState == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      return new NewsAlarmTypeSelectItemBinding((LinearLayout) rootView, ivTypeIcon, ivTypeState,
          tvTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
