/*
 * Binds the media_album_empty_video_item layout, a RelativeLayout holding one required ImageView,
 * iv_empty_video. MediaAlbumFragmentBinding calls this bind on its ll_empty_video child, so the
 * same check runs whether the layout is inflated alone or reached through that parent binding.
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

public final class MediaAlbumEmptyVideoItemBinding implements ViewBinding {
    public final ImageView ivEmptyVideo;
    private final RelativeLayout rootView;

    private MediaAlbumEmptyVideoItemBinding(RelativeLayout rootView, ImageView ivEmptyVideo) {
        this.rootView = rootView;
        this.ivEmptyVideo = ivEmptyVideo;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static MediaAlbumEmptyVideoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument overload passes a null parent and false, so addView is never reached; with
     * attachToParent true the caller must supply a non-null parent.
     */
    public static MediaAlbumEmptyVideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_album_empty_video_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The image must be found and be an ImageView, else bind throws NullPointerException with the
     * resource name of iv_empty_video, or ClassCastException from the cast.
     */
    public static MediaAlbumEmptyVideoItemBinding bind(View rootView) {
        int id = R.id.iv_empty_video;
        ImageView ivEmptyVideo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_empty_video);
        if (ivEmptyVideo != null) {
            return new MediaAlbumEmptyVideoItemBinding((RelativeLayout) rootView, ivEmptyVideo);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
