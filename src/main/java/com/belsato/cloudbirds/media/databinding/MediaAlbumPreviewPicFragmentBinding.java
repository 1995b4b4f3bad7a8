/*
 * Binds the media_album_preview_pic_fragment layout: a LinearLayout root holding a RelativeLayout
 * and a SubsamplingScaleImageView. inflate builds the tree without attaching it, adds it to the
 * parent only when asked, and passes the root to bind. bind looks up both children in order and
 * stops at the first one missing, so the exception names only that id. The fields are final and
 * set once in the private constructor, so each binding stays tied to the root it was built from.
 */
package com.belsato.cloudbirds.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.belsato.cloudbirds.media.R;

public final class MediaAlbumPreviewPicFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlPreviewPic;

  @NonNull
  public final SubsamplingScaleImageView sivPreview;

  private MediaAlbumPreviewPicFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlPreviewPic, @NonNull SubsamplingScaleImageView sivPreview) {
    this.rootView = rootView;
    this.rlPreviewPic = rlPreviewPic;
    this.sivPreview = sivPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAlbumPreviewPicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAlbumPreviewPicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below, and only when requested; attachToParent true with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.media_album_preview_pic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAlbumPreviewPicFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.rl_preview_pic;
      RelativeLayout rlPreviewPic = ViewBindings.findChildViewById(rootView, id);
      if (rlPreviewPic == null) {
        break missingId;
      }

      // This lookup runs only once rl_preview_pic is found, so if both views are missing the
      // message names rl_preview_pic, not siv_preview.
      id = R.id.siv_preview;
      SubsamplingScaleImageView sivPreview = ViewBindings.findChildViewById(rootView, id);
      if (sivPreview == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, matching getRoot's return type; any other root
      // throws ClassCastException.
      return new MediaAlbumPreviewPicFragmentBinding((LinearLayout) rootView, rlPreviewPic,
          sivPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
