/*
 * Binds the views of the scene-delete dialog layout. Both inflate overloads end in bind, and bind
 * also works on a view inflated elsewhere. bind looks up a close image, a delete button and two
 * text views by id and keeps them in final fields. If any view is missing, it throws instead of
 * returning a partly filled object.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceAiChatSceneDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatButton tvDelete;

  @NonNull
  public final TextView tvSceneEvent;

  @NonNull
  public final TextView tvSceneNames;

  private SettingDeviceAiChatSceneDeleteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull AppCompatButton tvDelete,
      @NonNull TextView tvSceneEvent, @NonNull TextView tvSceneNames) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDelete = tvDelete;
    this.tvSceneEvent = tvSceneEvent;
    this.tvSceneNames = tvSceneNames;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceAiChatSceneDeleteDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceAiChatSceneDeleteDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attaching, because inflate with true returns the parent, not the
    // layout root. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.setting_device_ai_chat_scene_delete_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceAiChatSceneDeleteDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.iv_close;
      // findChildViewById is generic, so a view whose real class differs from ImageView fails with
      // ClassCastException on this assignment.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatButton tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_scene_event;
      TextView tvSceneEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneEvent == null) {
        break missingId;
      }

      id = R.id.tv_scene_names;
      TextView tvSceneNames = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneNames == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root throws ClassCastException
      // here.
      return new SettingDeviceAiChatSceneDeleteDialogBinding((LinearLayout) rootView, ivClose,
          tvDelete, tvSceneEvent, tvSceneNames);
    }
    // Example: if iv_close is found but tv_delete is not, id still holds R.id.tv_delete, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
