/*
 * Binds the media_album_empty_pic_item layout, a RelativeLayout whose one required child is the
 * iv_empty_pic image. It is built either by inflating the layout or, as MediaAlbumFragmentBinding
 * does for its ll_empty_pic child, by binding a view already inside a larger hierarchy.
 */
package com.belsato.cloudbirds.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.media.R;

public final class MediaAlbumEmptyPicItemBinding implements ViewBinding {
    public final ImageView ivEmptyPic;
    private final RelativeLayout rootView;

    private MediaAlbumEmptyPicItemBinding(RelativeLayout rootView, ImageView ivEmptyPic) {
        this.rootView = rootView;
        this.ivEmptyPic = ivEmptyPic;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static MediaAlbumEmptyPicItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MediaAlbumEmptyPicItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_album_empty_pic_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind succeeds only when rootView has a child ImageView with iv_empty_pic; otherwise it
     * throws NullPointerException naming that ID, and a rootView that is not a RelativeLayout
     * fails the cast with ClassCastException.
     */
    public static MediaAlbumEmptyPicItemBinding bind(View rootView) {
        int id = R.id.iv_empty_pic;
        ImageView ivEmptyPic = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_empty_pic);
        if (ivEmptyPic != null) {
            return new MediaAlbumEmptyPicItemBinding((RelativeLayout) rootView, ivEmptyPic);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
