/*
 * Binds the media_album_single_btn_item layout, a LinearLayout root with a TextView and a plain
 * View child. inflate creates the tree detached, adds it to the parent when requested, and passes
 * it to bind. bind resolves tv_pic, then v_pic, and throws naming the first id it does not find.
 */
package com.belsato.cloudbirds.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.media.R;

public final class MediaAlbumSingleBtnItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPic;

  /**
   * Typed as plain View, so any view class with this id matches the lookup without a cast failure.
   */
  @NonNull
  public final View vPic;

  private MediaAlbumSingleBtnItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPic,
      @NonNull View vPic) {
    this.rootView = rootView;
    this.tvPic = tvPic;
    this.vPic = vPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAlbumSingleBtnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAlbumSingleBtnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching, and only when asked; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.media_album_single_btn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAlbumSingleBtnItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      // If tv_pic is absent, v_pic is never looked up, so the message names tv_pic even when both
      // are missing.
      id = R.id.tv_pic;
      TextView tvPic = ViewBindings.findChildViewById(rootView, id);
      if (tvPic == null) {
        break missingId;
      }

      id = R.id.v_pic;
      View vPic = ViewBindings.findChildViewById(rootView, id);
      if (vPic == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout; any other root
      // throws ClassCastException.
      return new MediaAlbumSingleBtnItemBinding((LinearLayout) rootView, tvPic, vPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
