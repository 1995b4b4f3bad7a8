/*
 * Turns the live_nvr layout into a set of typed, final view fields. Both inflate overloads build
 * the view tree from R.layout.live_nvr, optionally add it to a parent, and pass the root to bind.
 * bind looks up each required child by id in a fixed order and calls the private constructor only
 * once all of them are found, so a returned binding never holds a null field. The first missing id
 * ends the lookups and is reported by resource name in a NullPointerException. The root view
 * itself must be a LinearLayout, because bind casts it after the lookups.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belsato.cloudbirds.live.R;

/**
 * Instances are immutable: every field is final and set once in the private constructor, so the
 * views a caller reads from a given binding never change.
 */
public final class LiveNvrBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, already cast to LinearLayout; getRoot is the only public way to
   * reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is non-null by construction, because bind breaks out before
   * constructing whenever a lookup returns null, so callers need no null checks.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHp;

  @NonNull
  public final ImageView ivHpPtzDown;

  @NonNull
  public final ImageView ivHpPtzLeft;

  @NonNull
  public final ImageView ivHpPtzRight;

  @NonNull
  public final ImageView ivHpPtzUp;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ImageView ivPtzDown;

  @NonNull
  public final ImageView ivPtzLeft;

  @NonNull
  public final ImageView ivPtzRight;

  @NonNull
  public final ImageView ivPtzUp;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivShot;

  @NonNull
  public final ImageView ivSp;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llHpRightLayout;

  @NonNull
  public final LinearLayout llHpTitleLayout;

  @NonNull
  public final RelativeLayout nvrInfoLayout;

  @NonNull
  public final FrameLayout nvrPlanLayout;

  @NonNull
  public final ViewPager2 nvrViewPage;

  @NonNull
  public final RelativeLayout ptzLayout;

  @NonNull
  public final RelativeLayout rlHpPtzLayout;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFlip;

  @NonNull
  public final TextView tvHpKbs;

  @NonNull
  public final TextView tvHpVideoQuality;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvKbs;

  @NonNull
  public final TextView tvLandIndex;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final TextView tvPlayback;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRecordVideo;

  @NonNull
  public final TextView tvShot;

  @NonNull
  public final TextView tvTalk;

  @NonNull
  public final TextView tvVideoQuality;

  /**
   * Private, so bind is the only way to build an instance, and a binding therefore exists only
   * with every view found. Many parameters share a type, so swapping two ImageView or TextView
   * arguments still compiles but wires fields to the wrong views; the parameter order must match
   * the call at the end of bind.
   */
  private LiveNvrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivHp, @NonNull ImageView ivHpPtzDown, @NonNull ImageView ivHpPtzLeft,
      @NonNull ImageView ivHpPtzRight, @NonNull ImageView ivHpPtzUp, @NonNull ImageView ivMode,
      @NonNull ImageView ivPtzDown, @NonNull ImageView ivPtzLeft, @NonNull ImageView ivPtzRight,
      @NonNull ImageView ivPtzUp, @NonNull ImageView ivRecord, @NonNull ImageView ivShot,
      @NonNull ImageView ivSp, @NonNull ImageView ivTalk, @NonNull ImageView ivVoice,
      @NonNull LinearLayout llHpRightLayout, @NonNull LinearLayout llHpTitleLayout,
      @NonNull RelativeLayout nvrInfoLayout, @NonNull FrameLayout nvrPlanLayout,
      @NonNull ViewPager2 nvrViewPage, @NonNull RelativeLayout ptzLayout,
      @NonNull RelativeLayout rlHpPtzLayout, @NonNull TextView tvAudio,
      @NonNull TextView tvDeviceName, @NonNull TextView tvFlip, @NonNull TextView tvHpKbs,
      @NonNull TextView tvHpVideoQuality, @NonNull TextView tvIndex, @NonNull TextView tvKbs,
      @NonNull TextView tvLandIndex, @NonNull TextView tvMode, @NonNull TextView tvPic,
      @NonNull TextView tvPlayback, @NonNull TextView tvRecord, @NonNull TextView tvRecordVideo,
      @NonNull TextView tvShot, @NonNull TextView tvTalk, @NonNull TextView tvVideoQuality) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivHp = ivHp;
    this.ivHpPtzDown = ivHpPtzDown;
    this.ivHpPtzLeft = ivHpPtzLeft;
    this.ivHpPtzRight = ivHpPtzRight;
    this.ivHpPtzUp = ivHpPtzUp;
    this.ivMode = ivMode;
    this.ivPtzDown = ivPtzDown;
    this.ivPtzLeft = ivPtzLeft;
    this.ivPtzRight = ivPtzRight;
    this.ivPtzUp = ivPtzUp;
    this.ivRecord = ivRecord;
    this.ivShot = ivShot;
    this.ivSp = ivSp;
    this.ivTalk = ivTalk;
    this.ivVoice = ivVoice;
    this.llHpRightLayout = llHpRightLayout;
    this.llHpTitleLayout = llHpTitleLayout;
    this.nvrInfoLayout = nvrInfoLayout;
    this.nvrPlanLayout = nvrPlanLayout;
    this.nvrViewPage = nvrViewPage;
    this.ptzLayout = ptzLayout;
    this.rlHpPtzLayout = rlHpPtzLayout;
    this.tvAudio = tvAudio;
    this.tvDeviceName = tvDeviceName;
    this.tvFlip = tvFlip;
    this.tvHpKbs = tvHpKbs;
    this.tvHpVideoQuality = tvHpVideoQuality;
    this.tvIndex = tvIndex;
    this.tvKbs = tvKbs;
    this.tvLandIndex = tvLandIndex;
    this.tvMode = tvMode;
    this.tvPic = tvPic;
    this.tvPlayback = tvPlayback;
    this.tvRecord = tvRecord;
    this.tvRecordVideo = tvRecordVideo;
    this.tvShot = tvShot;
    this.tvTalk = tvTalk;
    this.tvVideoQuality = tvVideoQuality;
  }

  /**
   * Returns the same view that was passed to bind, narrowed from the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params have no parent to be resolved against
   * and it is attached nowhere; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static LiveNvrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveNvrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is
    // always false here and is done separately below, so the view returned is this layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.live_nvr, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so if a view is missing, the exception is thrown even
    // though the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflate, as long as its children carry
   * every required id and the view itself is a LinearLayout.
   */
  @NonNull
  public static LiveNvrBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: each null lookup breaks out to the code after the block, while the success
    // path returns from inside it, so that code runs only on failure.
    missingId: {
      // id is set before every lookup, so at a break it holds the id that failed. For example, if
      // iv_back is found but iv_hp is not, id equals R.id.iv_hp, and the lookups after it are
      // never tried; only the first missing view in this order is reported.
      id = R.id.iv_back;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // for every id when rootView is not a ViewGroup, so the first lookup fails. The result goes
      // into a typed local, so a view with this id but of another class throws ClassCastException
      // here instead of returning null.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hp;
      ImageView ivHp = ViewBindings.findChildViewById(rootView, id);
      if (ivHp == null) {
        break missingId;
      }

      id = R.id.iv_hp_ptz_down;
      ImageView ivHpPtzDown = ViewBindings.findChildViewById(rootView, id);
      if (ivHpPtzDown == null) {
        break missingId;
      }

      id = R.id.iv_hp_ptz_left;
      ImageView ivHpPtzLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivHpPtzLeft == null) {
        break missingId;
      }

      id = R.id.iv_hp_ptz_right;
      ImageView ivHpPtzRight = ViewBindings.findChildViewById(rootView, id);
      if (ivHpPtzRight == null) {
        break missingId;
      }

      id = R.id.iv_hp_ptz_up;
      ImageView ivHpPtzUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHpPtzUp == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView ivMode = ViewBindings.findChildViewById(rootView, id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.iv_ptz_down;
      ImageView ivPtzDown = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzDown == null) {
        break missingId;
      }

      id = R.id.iv_ptz_left;
      ImageView ivPtzLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzLeft == null) {
        break missingId;
      }

      id = R.id.iv_ptz_right;
      ImageView ivPtzRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzRight == null) {
        break missingId;
      }

      id = R.id.iv_ptz_up;
      ImageView ivPtzUp = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzUp == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_shot;
      ImageView ivShot = ViewBindings.findChildViewById(rootView, id);
      if (ivShot == null) {
        break missingId;
      }

      id = R.id.iv_sp;
      ImageView ivSp = ViewBindings.findChildViewById(rootView, id);
      if (ivSp == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_hp_right_layout;
      LinearLayout llHpRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHpRightLayout == null) {
        break missingId;
      }

      id = R.id.ll_hp_title_layout;
      LinearLayout llHpTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHpTitleLayout == null) {
        break missingId;
      }

      id = R.id.nvr_info_layout;
      RelativeLayout nvrInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nvrInfoLayout == null) {
        break missingId;
      }

      id = R.id.nvr_plan_layout;
      FrameLayout nvrPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (nvrPlanLayout == null) {
        break missingId;
      }

      id = R.id.nvr_view_page;
      // Only locates the ViewPager2; bind sets no adapter on it, so it shows no pages until a
      // caller supplies one.
      ViewPager2 nvrViewPage = ViewBindings.findChildViewById(rootView, id);
      if (nvrViewPage == null) {
        break missingId;
      }

      id = R.id.ptz_layout;
      RelativeLayout ptzLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzLayout == null) {
        break missingId;
      }

      id = R.id.rl_hp_ptz_layout;
      RelativeLayout rlHpPtzLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHpPtzLayout == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_flip;
      TextView tvFlip = ViewBindings.findChildViewById(rootView, id);
      if (tvFlip == null) {
        break missingId;
      }

      id = R.id.tv_hp_kbs;
      TextView tvHpKbs = ViewBindings.findChildViewById(rootView, id);
      if (tvHpKbs == null) {
        break missingId;
      }

      id = R.id.tv_hp_video_quality;
      TextView tvHpVideoQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvHpVideoQuality == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_kbs;
      TextView tvKbs = ViewBindings.findChildViewById(rootView, id);
      if (tvKbs == null) {
        break missingId;
      }

      id = R.id.tv_land_index;
      TextView tvLandIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvLandIndex == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_pic;
      TextView tvPic = ViewBindings.findChildViewById(rootView, id);
      if (tvPic == null) {
        break missingId;
      }

      id = R.id.tv_playback;
      TextView tvPlayback = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayback == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_record_video;
      TextView tvRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordVideo == null) {
        break missingId;
      }

      id = R.id.tv_shot;
      TextView tvShot = ViewBindings.findChildViewById(rootView, id);
      if (tvShot == null) {
        break missingId;
      }

      id = R.id.tv_talk;
      TextView tvTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvTalk == null) {
        break missingId;
      }

      id = R.id.tv_video_quality;
      TextView tvVideoQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoQuality == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires rootView to be a LinearLayout;
      // any other root type throws ClassCastException here, after all the children were already
      // found. The argument order must match the constructor's parameters exactly.
      return new LiveNvrBinding((LinearLayout) rootView, ivBack, ivHp, ivHpPtzDown, ivHpPtzLeft,
          ivHpPtzRight, ivHpPtzUp, ivMode, ivPtzDown, ivPtzLeft, ivPtzRight, ivPtzUp, ivRecord,
          ivShot, ivSp, ivTalk, ivVoice, llHpRightLayout, llHpTitleLayout, nvrInfoLayout,
          nvrPlanLayout, nvrViewPage, ptzLayout, rlHpPtzLayout, tvAudio, tvDeviceName, tvFlip,
          tvHpKbs, tvHpVideoQuality, tvIndex, tvKbs, tvLandIndex, tvMode, tvPic, tvPlayback,
          tvRecord, tvRecordVideo, tvShot, tvTalk, tvVideoQuality);
    }
    // Reached only through a break, with id holding the first missing view's id; getResourceName
    // turns it into a readable name in package:type/entry form, for example one ending in
    // id/iv_hp.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; an incomplete layout fails at
    // bind time instead of later, when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
