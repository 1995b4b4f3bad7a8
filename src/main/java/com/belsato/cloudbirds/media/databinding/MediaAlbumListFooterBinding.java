/*
 * Wraps the media_album_list_footer layout, whose root LinearLayout is the only view it keeps; no
 * child IDs are looked up. inflate builds the layout and passes the root to bind.
 */
package com.belsato.cloudbirds.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.belsato.cloudbirds.media.R;

public final class MediaAlbumListFooterBinding implements ViewBinding {
    private final LinearLayout rootView;

    private MediaAlbumListFooterBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static MediaAlbumListFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MediaAlbumListFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_album_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no children to check, bind rejects only a null rootView; any non-null view is accepted
     * if it casts to LinearLayout, otherwise ClassCastException is thrown.
     */
    public static MediaAlbumListFooterBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new MediaAlbumListFooterBinding((LinearLayout) rootView);
    }
}
