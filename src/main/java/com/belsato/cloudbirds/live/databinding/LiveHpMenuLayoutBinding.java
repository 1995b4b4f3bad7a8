/*
 * Connects the live_hp_menu_layout resource to typed view references. inflate builds the view tree
 * from that layout and hands it to bind, which looks up each required child by id beneath the
 * root. Only when every lookup succeeds does bind pass all the views to the private constructor.
 * The resulting object holds the ConstraintLayout root plus one final reference per child, so
 * callers reach views through fields instead of repeated findViewById calls. Lookups run in a
 * fixed order and stop at the first absent id, which bind turns into a NullPointerException naming
 * that resource; each bind call produces a new, independent set of references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;
import com.ixroto.base.view.Circular.CustomPZTCircleView;
import com.ixroto.live.view.SelectLayout;
import com.sdk.media.IPCVideoViewPanel;

/**
 * Every public field is final and set only by the constructor, which is reached only through bind,
 * so an existing instance always holds all 37 child views as non-null references.
 */
public final class LiveHpMenuLayoutBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy, cast to ConstraintLayout in bind; it is exposed only through
   * getRoot, which is how callers add or show the whole layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frVideoQualityLayout;

  @NonNull
  public final TextView ibHpCarMotion;

  @NonNull
  public final TextView ibHpCarPtz;

  /**
   * ipcSmall1 through ipcSmall6 are six separate IPCVideoViewPanel lookups; each id must exist
   * under the root, so removing any one of them from the layout makes bind throw.
   */
  @NonNull
  public final IPCVideoViewPanel ipcSmall1;

  @NonNull
  public final IPCVideoViewPanel ipcSmall2;

  @NonNull
  public final IPCVideoViewPanel ipcSmall3;

  @NonNull
  public final IPCVideoViewPanel ipcSmall4;

  @NonNull
  public final IPCVideoViewPanel ipcSmall5;

  @NonNull
  public final IPCVideoViewPanel ipcSmall6;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPtzDown;

  @NonNull
  public final ImageView ivPtzLeft;

  @NonNull
  public final ImageView ivPtzRight;

  @NonNull
  public final ImageView ivPtzUp;

  @NonNull
  public final NestedScrollView llHpAllVideoLayout;

  @NonNull
  public final LinearLayout llHpMenuLayout;

  @NonNull
  public final LinearLayout llHpPtzSwitch;

  @NonNull
  public final LinearLayout llPtzLayout;

  @NonNull
  public final RelativeLayout rlHpPtzLayout;

  /**
   * The six SelectLayout fields are bound the same way as the panels, each by its own id, and are
   * just as required.
   */
  @NonNull
  public final SelectLayout slSmall1Layout;

  @NonNull
  public final SelectLayout slSmall2Layout;

  @NonNull
  public final SelectLayout slSmall3Layout;

  @NonNull
  public final SelectLayout slSmall4Layout;

  @NonNull
  public final SelectLayout slSmall5Layout;

  @NonNull
  public final SelectLayout slSmall6Layout;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvExpandRetractScreen;

  @NonNull
  public final TextView tvHpCall;

  @NonNull
  public final TextView tvHpKbs;

  @NonNull
  public final TextView tvHpManualFeeding;

  @NonNull
  public final TextView tvHpPetLamp;

  @NonNull
  public final TextView tvHpQualityNew;

  @NonNull
  public final TextView tvHpRecordVideo;

  @NonNull
  public final TextView tvHpSnapshot;

  @NonNull
  public final TextView tvHpSound;

  @NonNull
  public final TextView tvHpVideoQuality;

  @NonNull
  public final CustomPZTCircleView viewHpCarMotion;

  /**
   * Private, so instances come only from bind after every reference has been checked for null; it
   * only stores its arguments, which follow the same order as the fields and the lookups in bind.
   */
  private LiveHpMenuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frVideoQualityLayout, @NonNull TextView ibHpCarMotion,
      @NonNull TextView ibHpCarPtz, @NonNull IPCVideoViewPanel ipcSmall1,
      @NonNull IPCVideoViewPanel ipcSmall2, @NonNull IPCVideoViewPanel ipcSmall3,
      @NonNull IPCVideoViewPanel ipcSmall4, @NonNull IPCVideoViewPanel ipcSmall5,
      @NonNull IPCVideoViewPanel ipcSmall6, @NonNull ImageView ivBack, @NonNull ImageView ivPtzDown,
      @NonNull ImageView ivPtzLeft, @NonNull ImageView ivPtzRight, @NonNull ImageView ivPtzUp,
      @NonNull NestedScrollView llHpAllVideoLayout, @NonNull LinearLayout llHpMenuLayout,
      @NonNull LinearLayout llHpPtzSwitch, @NonNull LinearLayout llPtzLayout,
      @NonNull RelativeLayout rlHpPtzLayout, @NonNull SelectLayout slSmall1Layout,
      @NonNull SelectLayout slSmall2Layout, @NonNull SelectLayout slSmall3Layout,
      @NonNull SelectLayout slSmall4Layout, @NonNull SelectLayout slSmall5Layout,
      @NonNull SelectLayout slSmall6Layout, @NonNull TextView tvDeviceName,
      @NonNull TextView tvExpandRetractScreen, @NonNull TextView tvHpCall,
      @NonNull TextView tvHpKbs, @NonNull TextView tvHpManualFeeding,
      @NonNull TextView tvHpPetLamp, @NonNull TextView tvHpQualityNew,
      @NonNull TextView tvHpRecordVideo, @NonNull TextView tvHpSnapshot,
      @NonNull TextView tvHpSound, @NonNull TextView tvHpVideoQuality,
      @NonNull CustomPZTCircleView viewHpCarMotion) {
    this.rootView = rootView;
    this.frVideoQualityLayout = frVideoQualityLayout;
    this.ibHpCarMotion = ibHpCarMotion;
    this.ibHpCarPtz = ibHpCarPtz;
    this.ipcSmall1 = ipcSmall1;
    this.ipcSmall2 = ipcSmall2;
    this.ipcSmall3 = ipcSmall3;
    this.ipcSmall4 = ipcSmall4;
    this.ipcSmall5 = ipcSmall5;
    this.ipcSmall6 = ipcSmall6;
    this.ivBack = ivBack;
    this.ivPtzDown = ivPtzDown;
    this.ivPtzLeft = ivPtzLeft;
    this.ivPtzRight = ivPtzRight;
    this.ivPtzUp = ivPtzUp;
    this.llHpAllVideoLayout = llHpAllVideoLayout;
    this.llHpMenuLayout = llHpMenuLayout;
    this.llHpPtzSwitch = llHpPtzSwitch;
    this.llPtzLayout = llPtzLayout;
    this.rlHpPtzLayout = rlHpPtzLayout;
    this.slSmall1Layout = slSmall1Layout;
    this.slSmall2Layout = slSmall2Layout;
    this.slSmall3Layout = slSmall3Layout;
    this.slSmall4Layout = slSmall4Layout;
    this.slSmall5Layout = slSmall5Layout;
    this.slSmall6Layout = slSmall6Layout;
    this.tvDeviceName = tvDeviceName;
    this.tvExpandRetractScreen = tvExpandRetractScreen;
    this.tvHpCall = tvHpCall;
    this.tvHpKbs = tvHpKbs;
    this.tvHpManualFeeding = tvHpManualFeeding;
    this.tvHpPetLamp = tvHpPetLamp;
    this.tvHpQualityNew = tvHpQualityNew;
    this.tvHpRecordVideo = tvHpRecordVideo;
    this.tvHpSnapshot = tvHpSnapshot;
    this.tvHpSound = tvHpSound;
    this.tvHpVideoQuality = tvHpVideoQuality;
    this.viewHpCarMotion = viewHpCarMotion;
  }

  /**
   * Satisfies ViewBinding and returns the same ConstraintLayout on every call: the view that
   * inflate created, or the one passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout parameters from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LiveHpMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
   * layout parameters for the root. When attachToParent is true, parent must be non-null, because
   * addView is then called on it directly.
   */
  @NonNull
  public static LiveHpMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_hp_menu_layout, parent, false);
    // Attaching here rather than through inflate keeps root equal to the layout's own top view;
    // inflate with attachToRoot true would return the parent instead, which bind would then search
    // and cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts an already-inflated tree, for example one inflated elsewhere. rootView must be a
   * ConstraintLayout, and children are searched beneath it; the root view itself is not matched.
   */
  @NonNull
  public static LiveHpMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported below.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it without
    // nesting. Control leaves the block only through a break, since its last statement returns.
    missingId: {
      // Lookups follow the field order: if both tv_hp_call and tv_hp_sound were absent, tv_hp_call
      // is checked first and is the one reported.
      id = R.id.fr_video_quality_layout;
      FrameLayout frVideoQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (frVideoQualityLayout == null) {
        break missingId;
      }

      id = R.id.ib_hp_car_motion;
      TextView ibHpCarMotion = ViewBindings.findChildViewById(rootView, id);
      if (ibHpCarMotion == null) {
        break missingId;
      }

      id = R.id.ib_hp_car_ptz;
      TextView ibHpCarPtz = ViewBindings.findChildViewById(rootView, id);
      if (ibHpCarPtz == null) {
        break missingId;
      }

      id = R.id.ipc_small_1;
      IPCVideoViewPanel ipcSmall1 = ViewBindings.findChildViewById(rootView, id);
      if (ipcSmall1 == null) {
        break missingId;
      }

      id = R.id.ipc_small_2;
      IPCVideoViewPanel ipcSmall2 = ViewBindings.findChildViewById(rootView, id);
      if (ipcSmall2 == null) {
        break missingId;
      }

      id = R.id.ipc_small_3;
      IPCVideoViewPanel ipcSmall3 = ViewBindings.findChildViewById(rootView, id);
      if (ipcSmall3 == null) {
        break missingId;
      }

      id = R.id.ipc_small_4;
      IPCVideoViewPanel ipcSmall4 = ViewBindings.findChildViewById(rootView, id);
      if (ipcSmall4 == null) {
        break missingId;
      }

      id = R.id.ipc_small_5;
      IPCVideoViewPanel ipcSmall5 = ViewBindings.findChildViewById(rootView, id);
      if (ipcSmall5 == null) {
        break missingId;
      }

      id = R.id.ipc_small_6;
      IPCVideoViewPanel ipcSmall6 = ViewBindings.findChildViewById(rootView, id);
      if (ipcSmall6 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.ll_hp_all_video_layout;
      // The generic result is cast to the declared local type on assignment, so if the layout
      // holds a different view class under this id, a ClassCastException is thrown here instead of
      // the missing-view error.
      NestedScrollView llHpAllVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHpAllVideoLayout == null) {
        break missingId;
      }

      id = R.id.ll_hp_menu_layout;
      LinearLayout llHpMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHpMenuLayout == null) {
        break missingId;
      }

      id = R.id.ll_hp_ptz_switch;
      LinearLayout llHpPtzSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llHpPtzSwitch == null) {
        break missingId;
      }

      id = R.id.ll_ptz_layout;
      LinearLayout llPtzLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPtzLayout == null) {
        break missingId;
      }

      id = R.id.rl_hp_ptz_layout;
      RelativeLayout rlHpPtzLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHpPtzLayout == null) {
        break missingId;
      }

      id = R.id.sl_small_1_layout;
      SelectLayout slSmall1Layout = ViewBindings.findChildViewById(rootView, id);
      if (slSmall1Layout == null) {
        break missingId;
      }

      id = R.id.sl_small_2_layout;
      SelectLayout slSmall2Layout = ViewBindings.findChildViewById(rootView, id);
      if (slSmall2Layout == null) {
        break missingId;
      }

      id = R.id.sl_small_3_layout;
      SelectLayout slSmall3Layout = ViewBindings.findChildViewById(rootView, id);
      if (slSmall3Layout == null) {
        break missingId;
      }

      id = R.id.sl_small_4_layout;
      SelectLayout slSmall4Layout = ViewBindings.findChildViewById(rootView, id);
      if (slSmall4Layout == null) {
        break missingId;
      }

      id = R.id.sl_small_5_layout;
      SelectLayout slSmall5Layout = ViewBindings.findChildViewById(rootView, id);
      if (slSmall5Layout == null) {
        break missingId;
      }

      id = R.id.sl_small_6_layout;
      SelectLayout slSmall6Layout = ViewBindings.findChildViewById(rootView, id);
      if (slSmall6Layout == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_expand_retract_screen;
      TextView tvExpandRetractScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandRetractScreen == null) {
        break missingId;
      }

      id = R.id.tv_hp_call;
      TextView tvHpCall = ViewBindings.findChildViewById(rootView, id);
      if (tvHpCall == null) {
        break missingId;
      }

      id = R.id.tv_hp_kbs;
      TextView tvHpKbs = ViewBindings.findChildViewById(rootView, id);
      if (tvHpKbs == null) {
        break missingId;
      }

      id = R.id.tv_hp_manual_feeding;
      TextView tvHpManualFeeding = ViewBindings.findChildViewById(rootView, id);
      if (tvHpManualFeeding == null) {
        break missingId;
      }

      id = R.id.tv_hp_pet_lamp;
      TextView tvHpPetLamp = ViewBindings.findChildViewById(rootView, id);
      if (tvHpPetLamp == null) {
        break missingId;
      }

      id = R.id.tv_hp_quality_new;
      TextView tvHpQualityNew = ViewBindings.findChildViewById(rootView, id);
      if (tvHpQualityNew == null) {
        break missingId;
      }

      id = R.id.tv_hp_record_video;
      TextView tvHpRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvHpRecordVideo == null) {
        break missingId;
      }

      id = R.id.tv_hp_snapshot;
      TextView tvHpSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (tvHpSnapshot == null) {
        break missingId;
      }

      id = R.id.tv_hp_sound;
      TextView tvHpSound = ViewBindings.findChildViewById(rootView, id);
      if (tvHpSound == null) {
        break missingId;
      }

      id = R.id.tv_hp_video_quality;
      TextView tvHpVideoQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvHpVideoQuality == null) {
        break missingId;
      }

      // Last required view; only once it is found is every local assigned and non-null for the
      // constructor call.
      id = R.id.view_hp_car_motion;
      CustomPZTCircleView viewHpCarMotion = ViewBindings.findChildViewById(rootView, id);
      if (viewHpCarMotion == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root class
      // would throw ClassCastException here, after all the child lookups have passed.
      return new LiveHpMenuLayoutBinding((ConstraintLayout) rootView, frVideoQualityLayout,
          ibHpCarMotion, ibHpCarPtz, ipcSmall1, ipcSmall2, ipcSmall3, ipcSmall4, ipcSmall5,
          ipcSmall6, ivBack, ivPtzDown, ivPtzLeft, ivPtzRight, ivPtzUp, llHpAllVideoLayout,
          llHpMenuLayout, llHpPtzSwitch, llPtzLayout, rlHpPtzLayout, slSmall1Layout, slSmall2Layout,
          slSmall3Layout, slSmall4Layout, slSmall5Layout, slSmall6Layout, tvDeviceName,
          tvExpandRetractScreen, tvHpCall, tvHpKbs, tvHpManualFeeding, tvHpPetLamp, tvHpQualityNew,
          tvHpRecordVideo, tvHpSnapshot, tvHpSound, tvHpVideoQuality, viewHpCarMotion);
    }
    // id still holds the value from the failed lookup. getResourceName turns it into a full name
    // of the form package:id/entry, for example one ending in id/iv_back when that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises an exception instead of producing null, so callers never receive a
    // binding with absent fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
