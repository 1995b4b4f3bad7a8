/*
 * Holds final references to the sixteen required child views of the main_events_news_item layout,
 * whose root is a LinearLayout: an image in a CroppedImageView, a play icon, three linear sections
 * and eleven text views. A holder is made either by inflate, which creates the layout and passes
 * its root on, or by bind given an existing root. bind checks the ids in a set order and builds
 * the holder only if all are present. Otherwise it stops at the first missing id and throws with
 * that id's resource name, so a partly filled holder is never returned.
 */
package com.belsato.cloudbirds.main.databinding;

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

import com.belsato.cloudbirds.main.R;
import com.ixroto.base.view.CroppedImageView;

public final class MainEventsNewsItemBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CroppedImageView, so the view under iv_message_img must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CroppedImageView ivMessageImg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llBottenLayout;

  @NonNull
  public final LinearLayout llEmergencyLayout;

  @NonNull
  public final LinearLayout llMomentLayout;

  @NonNull
  public final TextView tvAdContent;

  @NonNull
  public final TextView tvCareAbout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEmergencyTitle;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvMomentTime;

  @NonNull
  public final TextView tvMomentTitle;

  @NonNull
  public final TextView tvReadEvent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvViewDetails;

  private MainEventsNewsItemBinding(@NonNull LinearLayout rootView,
      @NonNull CroppedImageView ivMessageImg, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llBottenLayout, @NonNull LinearLayout llEmergencyLayout,
      @NonNull LinearLayout llMomentLayout, @NonNull TextView tvAdContent,
      @NonNull TextView tvCareAbout, @NonNull TextView tvContent, @NonNull TextView tvDeviceName,
      @NonNull TextView tvEmergencyTitle, @NonNull TextView tvFrequency,
      @NonNull TextView tvMomentTime, @NonNull TextView tvMomentTitle, @NonNull TextView tvReadEvent,
      @NonNull TextView tvTime, @NonNull TextView tvViewDetails) {
    this.rootView = rootView;
    this.ivMessageImg = ivMessageImg;
    this.ivPlay = ivPlay;
    this.llBottenLayout = llBottenLayout;
    this.llEmergencyLayout = llEmergencyLayout;
    this.llMomentLayout = llMomentLayout;
    this.tvAdContent = tvAdContent;
    this.tvCareAbout = tvCareAbout;
    this.tvContent = tvContent;
    this.tvDeviceName = tvDeviceName;
    this.tvEmergencyTitle = tvEmergencyTitle;
    this.tvFrequency = tvFrequency;
    this.tvMomentTime = tvMomentTime;
    this.tvMomentTitle = tvMomentTitle;
    this.tvReadEvent = tvReadEvent;
    this.tvTime = tvTime;
    this.tvViewDetails = tvViewDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainEventsNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching, so the root is left without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainEventsNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the root layout params from the parent
    // while keeping the returned view the root. The root is attached afterwards only on request,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.main_events_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainEventsNewsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in constructor argument order; a missing view ends the block at once, so later
      // ids are never checked and the first gap is the only one reported.
      id = R.id.iv_message_img;
      CroppedImageView ivMessageImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_botten_layout;
      LinearLayout llBottenLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottenLayout == null) {
        break missingId;
      }

      id = R.id.ll_emergency_layout;
      LinearLayout llEmergencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEmergencyLayout == null) {
        break missingId;
      }

      id = R.id.ll_moment_layout;
      LinearLayout llMomentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMomentLayout == null) {
        break missingId;
      }

      id = R.id.tv_ad_content;
      TextView tvAdContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAdContent == null) {
        break missingId;
      }

      id = R.id.tv_care_about;
      TextView tvCareAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvCareAbout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // R.id.tv_device_name is also looked up by other bindings; this lookup only searches under
      // this root, so a view with the same id elsewhere is never picked up.
      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_emergency_title;
      TextView tvEmergencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyTitle == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_moment_time;
      TextView tvMomentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentTime == null) {
        break missingId;
      }

      id = R.id.tv_moment_title;
      TextView tvMomentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentTitle == null) {
        break missingId;
      }

      id = R.id.tv_read_event;
      TextView tvReadEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvReadEvent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_view_details;
      TextView tvViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDetails == null) {
        break missingId;
      }

      // All sixteen lookups succeeded, so every constructor argument is non-null, as the
      // annotations require.
      return new MainEventsNewsItemBinding((LinearLayout) rootView, ivMessageImg, ivPlay,
          llBottenLayout, llEmergencyLayout, llMomentLayout, tvAdContent, tvCareAbout, tvContent,
          tvDeviceName, tvEmergencyTitle, tvFrequency, tvMomentTime, tvMomentTitle, tvReadEvent,
          tvTime, tvViewDetails);
    }
    // Example: a root missing only tv_frequency passes the first ten checks and breaks with id set
    // to R.id.tv_frequency, so the exception message ends with package:id/tv_frequency.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
