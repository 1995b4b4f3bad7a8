/*
 * Binds the notification permission dialog layout, rooted in a FrameLayout, to its close image and
 * two text views. Either inflate overload expands the resource and then calls bind. bind resolves
 * the three ids in order and builds the object only when all of them exist, otherwise throwing
 * with the missing id's name.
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

/**
 * Fields are set once by the private constructor, and bind is the only caller of that constructor.
 */
public final class NewsNotificationPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivNotificationClose;

  @NonNull
  public final TextView tvNotificationEnable;

  @NonNull
  public final TextView tvNotificationLater;

  private NewsNotificationPermissionDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivNotificationClose, @NonNull TextView tvNotificationEnable,
      @NonNull TextView tvNotificationLater) {
    this.rootView = rootView;
    this.ivNotificationClose = ivNotificationClose;
    this.tvNotificationEnable = tvNotificationEnable;
    this.tvNotificationLater = tvNotificationLater;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, the same object bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsNotificationPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsNotificationPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view below lets LayoutParams come from
    // parent while attaching stays optional. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.news_notification_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, and the cast at the end throws ClassCastException otherwise.
   */
  @NonNull
  public static NewsNotificationPermissionDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_notification_close;
      // Returns null when no view under rootView has this id, and that null sends control to the
      // error path.
      ImageView ivNotificationClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationClose == null) {
        break missingId;
      }

      id = R.id.tv_notification_enable;
      TextView tvNotificationEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationEnable == null) {
        break missingId;
      }

      id = R.id.tv_notification_later;
      TextView tvNotificationLater = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationLater == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root cast follows the lookups.
      return new NewsNotificationPermissionDialogBinding((FrameLayout) rootView,
          ivNotificationClose, tvNotificationEnable, tvNotificationLater);
    }
    // Example: a layout without tv_notification_later leaves id at that value, and the exception
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
