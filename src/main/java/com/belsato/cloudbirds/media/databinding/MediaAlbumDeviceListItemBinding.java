/*
 * Holds typed references to the icon, selection checkbox and device label of the
 * media_album_device_list_item row, rooted in a RelativeLayout. inflate builds the row from the
 * layout and hands its root to bind. bind resolves the three children in a fixed order and fails
 * on the first one missing, so every public field is non-null once construction succeeds.
 */
package com.belsato.cloudbirds.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.media.R;

public final class MediaAlbumDeviceListItemBinding implements ViewBinding {
    public final ImageView ivIcon;
    public final CheckBox ivSelectState;
    private final RelativeLayout rootView;
    public final TextView tvDevice;

    private MediaAlbumDeviceListItemBinding(RelativeLayout rootView, ImageView ivIcon, CheckBox ivSelectState, TextView tvDevice) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivSelectState = ivSelectState;
        this.tvDevice = tvDevice;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static MediaAlbumDeviceListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the row's root as the return value while a non-null
     * parent still supplies layout params; addView is called on parent when attachToParent is
     * true, so parent must then be non-null.
     */
    public static MediaAlbumDeviceListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_album_device_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MediaAlbumDeviceListItemBinding bind(View rootView) {
        // id holds the ID of the lookup in progress and is left there on the first null result, so
        // the exception names that view; with iv_icon found but iv_select_state absent, id becomes
        // id2 and the message reports iv_select_state.
        int id = R.id.iv_icon;
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
        if (ivIcon != null) {
            int id2 = R.id.iv_select_state;
            CheckBox ivSelectState = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.iv_select_state);
            if (ivSelectState != null) {
                int id3 = R.id.tv_device;
                TextView tvDevice = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_device);
                if (tvDevice != null) {
                    return new MediaAlbumDeviceListItemBinding((RelativeLayout) rootView, ivIcon, ivSelectState, tvDevice);
                }
                id = id3;
            } else {
                id = id2;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
