/*
 * Binds the dialog's close icon and three text views to final fields. Both inflate overloads end
 * in bind, which checks the four required ids in order. bind returns a binding over the
 * LinearLayout root, or throws a NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of new_setting_device_ai_chat_scene_delete_dialog: the scene names and event texts, the delete button and the close icon.
 */
public final class NewSettingDeviceAiChatSceneDeleteDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvSceneEvent;

    @NonNull
    public final TextView tvSceneNames;

    /**
     * Private, so each instance comes from bind after all four lookups succeeded.
     */
    private NewSettingDeviceAiChatSceneDeleteDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvDelete, @NonNull TextView tvSceneEvent, @NonNull TextView tvSceneNames) {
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
    public static NewSettingDeviceAiChatSceneDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewSettingDeviceAiChatSceneDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; attaching happens in the next
        // step, and only when asked.
        View root = inflater.inflate(R.layout.new_setting_device_ai_chat_scene_delete_dialog, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        // When attaching, the root is already in the parent if bind throws.
        return bind(root);
    }

    @NonNull
    public static NewSettingDeviceAiChatSceneDeleteDialogBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being searched, so breaking out leaves the missing one in it. For
        // example, if iv_close and tv_delete are found but tv_scene_event is not, the message
        // names tv_scene_event and tv_scene_names is never looked up.
        missingId: {
            id = R.id.iv_close;
            // The result type comes from the variable, so a view with this id that is not an
            // ImageView fails with a cast error.
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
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

            // Reached only when no lookup broke out; the cast needs the layout root to be a
            // LinearLayout.
            return new NewSettingDeviceAiChatSceneDeleteDialogBinding((LinearLayout) rootView, ivClose, tvDelete, tvSceneEvent, tvSceneNames);
        }
        // getResourceName gives the full resource name of the id left in id by the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
