/*
 * Gives a list row inflated from media_album_list_item typed access to two checkboxes, background
 * and video thumbnail images, separate rlPicLayout and rlVideoLayout containers, and date,
 * device-name and video-name labels. inflate builds the FrameLayout root and hands it to bind.
 * bind checks ten children in order and only then constructs the binding, so every public field is
 * non-null afterwards. No state is held beyond these view references.
 */
package com.belsato.cloudbirds.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.media.R;

public final class MediaAlbumListItemBinding implements ViewBinding {
    public final CheckBox cbSelect;
    public final CheckBox cbSelectState;
    public final FrameLayout frVideoLayout;
    public final ImageView ivBg;
    public final ImageView ivVideoPic;
    public final RelativeLayout rlPicLayout;
    public final RelativeLayout rlVideoLayout;
    /**
     * rootView is a FrameLayout, unlike the RelativeLayout roots of the device and empty-state
     * items, and frVideoLayout is a second FrameLayout found inside it.
     */
    private final FrameLayout rootView;
    public final TextView tvDate;
    public final TextView tvDeviceName;
    public final TextView tvVideoName;

    private MediaAlbumListItemBinding(FrameLayout rootView, CheckBox cbSelect, CheckBox cbSelectState, FrameLayout frVideoLayout, ImageView ivBg, ImageView ivVideoPic, RelativeLayout rlPicLayout, RelativeLayout rlVideoLayout, TextView tvDate, TextView tvDeviceName, TextView tvVideoName) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.cbSelectState = cbSelectState;
        this.frVideoLayout = frVideoLayout;
        this.ivBg = ivBg;
        this.ivVideoPic = ivVideoPic;
        this.rlPicLayout = rlPicLayout;
        this.rlVideoLayout = rlVideoLayout;
        this.tvDate = tvDate;
        this.tvDeviceName = tvDeviceName;
        this.tvVideoName = tvVideoName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static MediaAlbumListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the row's FrameLayout as the return value for bind's
     * cast, while a non-null parent still supplies layout params; attachToParent true calls
     * addView on parent, so parent must then be non-null. The single-argument overload passes null
     * and false.
     */
    public static MediaAlbumListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_album_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MediaAlbumListItemBinding bind(View rootView) {
        // Ten children are checked in this order: cb_select, cb_select_state, fr_video_layout,
        // iv_bg, iv_video_pic, rl_pic_layout, rl_video_layout, tv_date, tv_device_name,
        // tv_video_name; id tracks the current one so the exception names the first missing view.
        // A row lacking tv_date but holding the seven before it leaves id as id8, and
        // tv_device_name and tv_video_name are never searched.
        int id = R.id.cb_select;
        CheckBox cbSelect = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.cb_select);
        if (cbSelect != null) {
            int id2 = R.id.cb_select_state;
            // Each found view is cast to its declared widget type, so a view with the right ID but
            // a different class fails with ClassCastException instead of the NullPointerException
            // used for absence.
            CheckBox cbSelectState = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.cb_select_state);
            if (cbSelectState != null) {
                int id3 = R.id.fr_video_layout;
                FrameLayout frVideoLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fr_video_layout);
                if (frVideoLayout != null) {
                    int id4 = R.id.iv_bg;
                    ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_bg);
                    if (ivBg != null) {
                        int id5 = R.id.iv_video_pic;
                        ImageView ivVideoPic = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_video_pic);
                        if (ivVideoPic != null) {
                            int id6 = R.id.rl_pic_layout;
                            RelativeLayout rlPicLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_pic_layout);
                            if (rlPicLayout != null) {
                                int id7 = R.id.rl_video_layout;
                                RelativeLayout rlVideoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_video_layout);
                                if (rlVideoLayout != null) {
                                    int id8 = R.id.tv_date;
                                    TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_date);
                                    if (tvDate != null) {
                                        int id9 = R.id.tv_device_name;
                                        TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_device_name);
                                        if (tvDeviceName != null) {
                                            int id10 = R.id.tv_video_name;
                                            TextView tvVideoName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_video_name);
                                            if (tvVideoName != null) {
                                                // Construction happens only on the innermost branch,
                                                // so no partly filled binding is ever returned.
                                                return new MediaAlbumListItemBinding((FrameLayout) rootView, cbSelect, cbSelectState, frVideoLayout, ivBg, ivVideoPic, rlPicLayout, rlVideoLayout, tvDate, tvDeviceName, tvVideoName);
                                            }
                                            id = id10;
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // getResourceName resolves the stored id to its package-qualified name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
