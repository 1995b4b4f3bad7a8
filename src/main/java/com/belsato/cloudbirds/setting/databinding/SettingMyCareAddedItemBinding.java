/*
 * Turns the setting_my_care_added_item layout into typed references to its delete icon and name
 * text. Both inflate overloads end in bind, which looks each required child up by id and builds
 * the binding only when every one is found. Otherwise it throws, naming the first absent id. The
 * root view must be a LinearLayout because bind casts it.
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
 * Holds the views of setting_my_care_added_item: one added care tag and its delete icon.
 */
public final class SettingMyCareAddedItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final TextView tvAddedName;

    private SettingMyCareAddedItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete, @NonNull TextView tvAddedName) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.tvAddedName = tvAddedName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * detached.
     */
    @NonNull
    public static SettingMyCareAddedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Handing parent to the inflater lets it build layout parameters for the root, while the false
     * flag keeps the view detached. The view is then added by hand only when attachToParent is
     * true, so parent must be non-null in that case.
     */
    @NonNull
    public static SettingMyCareAddedItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_my_care_added_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingMyCareAddedItemBinding bind(@NonNull View rootView) {
        // Each lookup writes its id here before searching. When a break leaves the block, this
        // still holds the id that failed, for example tv_added_name when only the delete icon was
        // found.
        int id;
        missingId: {
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.tv_added_name;
            TextView tvAddedName = ViewBindings.findChildViewById(rootView, id);
            if (tvAddedName == null) {
                break missingId;
            }

            return new SettingMyCareAddedItemBinding((LinearLayout) rootView, ivDelete, tvAddedName);
        }
        // Turns the numeric id into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
