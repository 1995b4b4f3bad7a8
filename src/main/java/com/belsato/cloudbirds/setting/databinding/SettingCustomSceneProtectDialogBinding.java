/*
 * Gives typed access to the ten required views of the custom scene protect dialog layout. inflate
 * creates the root and hands it to bind, and bind can also be called on a root inflated elsewhere.
 * bind checks each id in a fixed order and throws on the first missing one, so a returned binding
 * always holds every view, and its fields never change afterward.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Holds the views of setting_custom_scene_protect_dialog: the chosen scene, the scene list and the save, delete and confirm buttons.
 */
public final class SettingCustomSceneProtectDialogBinding implements ViewBinding {
    /**
     * Set from the view handed to bind, which is cast to LinearLayout only after all ten lookups
     * pass.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnDelete;

    @NonNull
    public final AppCompatButton btnSave;

    @NonNull
    public final AppCompatButton btnSure;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout llSelectorSceneLayout;

    @NonNull
    public final RelativeLayout rlGotoQianxunSetting;

    /**
     * Holds only the RecyclerView itself. Nothing here sets an adapter or layout manager, so the
     * code that uses this field must supply them.
     */
    @NonNull
    public final RecyclerView rySceneList;

    @NonNull
    public final TextView tvSceneDes;

    @NonNull
    public final TextView tvSceneName;

    /**
     * Reachable only from bind, so every argument has already passed its null check.
     */
    private SettingCustomSceneProtectDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnDelete, @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btnSure, @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull LinearLayout llSelectorSceneLayout, @NonNull RelativeLayout rlGotoQianxunSetting, @NonNull RecyclerView rySceneList, @NonNull TextView tvSceneDes, @NonNull TextView tvSceneName) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnSave = btnSave;
        this.btnSure = btnSure;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.llSelectorSceneLayout = llSelectorSceneLayout;
        this.rlGotoQianxunSetting = rlGotoQianxunSetting;
        this.rySceneList = rySceneList;
        this.tvSceneDes = tvSceneDes;
        this.tvSceneName = tvSceneName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is neither attached nor given layout params from
     * a container.
     */
    @NonNull
    public static SettingCustomSceneProtectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingCustomSceneProtectDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's own root, whereas true would make
        // LayoutInflater return parent. Passing parent still lets the root's layout params be
        // created for it.
        View root = inflater.inflate(R.layout.setting_custom_scene_protect_dialog, parent, false);
        // attachToParent true with a null parent throws on addView, so callers that attach must
        // pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be this layout's root. The lookups search beneath it by id, and each result
     * must be non-null.
     */
    @NonNull
    public static SettingCustomSceneProtectDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so when a lookup gives null the break leaves id on
        // that view. If btn_sure and tv_scene_name are both absent, id is R.id.btn_sure at the
        // break, because btn_sure is looked up third and tv_scene_name last.
        missingId: {
            id = R.id.btn_delete;
            AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_save;
            AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btn_sure;
            AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_selector_scene_layout;
            LinearLayout llSelectorSceneLayout = ViewBindings.findChildViewById(rootView, id);
            if (llSelectorSceneLayout == null) {
                break missingId;
            }

            id = R.id.rl_goto_qianxun_setting;
            RelativeLayout rlGotoQianxunSetting = ViewBindings.findChildViewById(rootView, id);
            if (rlGotoQianxunSetting == null) {
                break missingId;
            }

            id = R.id.ry_scene_list;
            RecyclerView rySceneList = ViewBindings.findChildViewById(rootView, id);
            if (rySceneList == null) {
                break missingId;
            }

            id = R.id.tv_scene_des;
            TextView tvSceneDes = ViewBindings.findChildViewById(rootView, id);
            if (tvSceneDes == null) {
                break missingId;
            }

            id = R.id.tv_scene_name;
            TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
            if (tvSceneName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new SettingCustomSceneProtectDialogBinding((LinearLayout) rootView, btnDelete, btnSave, btnSure, ivClose, ivIcon, llSelectorSceneLayout, rlGotoQianxunSetting, rySceneList, tvSceneDes, tvSceneName);
        }
        // Runs only after a break. getResourceName turns the int id into a readable name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
