/*
 * Binds live_four_one_page_item, whose root is a VideoScaleLayout holding an image, an on-screen
 * text and an included scale layout. bind finds the included view by id and wraps it in its own
 * LiveScaleLayoutBinding, so callers reach those inner views through iScale. The root is exposed
 * both by getRoot and as oneLayout.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;
import com.ixroto.live.view.VideoScaleLayout;

public final class LiveFourOnePageItemBinding implements ViewBinding {
  @NonNull
  private final VideoScaleLayout rootView;

  @NonNull
  public final LiveScaleLayoutBinding iScale;

  @NonNull
  public final ImageView ivVideoPanelOne;

  @NonNull
  public final VideoScaleLayout oneLayout;

  @NonNull
  public final TextView tvOsd;

  private LiveFourOnePageItemBinding(@NonNull VideoScaleLayout rootView,
      @NonNull LiveScaleLayoutBinding iScale, @NonNull ImageView ivVideoPanelOne,
      @NonNull VideoScaleLayout oneLayout, @NonNull TextView tvOsd) {
    this.rootView = rootView;
    this.iScale = iScale;
    this.ivVideoPanelOne = ivVideoPanelOne;
    this.oneLayout = oneLayout;
    this.tvOsd = tvOsd;
  }

  @Override
  @NonNull
  public VideoScaleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFourOnePageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFourOnePageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_four_one_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFourOnePageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.i_scale;
      // Looked up as a plain View because the include's own binding, not this class, knows its
      // inner types.
      View iScale = ViewBindings.findChildViewById(rootView, id);
      if (iScale == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, so the included layout is bound
      // before iv_video_panel_one is searched.
      LiveScaleLayoutBinding binditScale = LiveScaleLayoutBinding.bind(iScale);

      id = R.id.iv_video_panel_one;
      ImageView ivVideoPanelOne = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPanelOne == null) {
        break missingId;
      }

      // oneLayout is the root cast again, so it needs no lookup and cannot be missing.
      VideoScaleLayout oneLayout = (VideoScaleLayout) rootView;

      id = R.id.tv_osd;
      TextView tvOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvOsd == null) {
        break missingId;
      }

      return new LiveFourOnePageItemBinding((VideoScaleLayout) rootView, binditScale,
          ivVideoPanelOne, oneLayout, tvOsd);
    }
    // id still holds the last id tried, so the message names whichever of i_scale,
    // iv_video_panel_one or tv_osd was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
