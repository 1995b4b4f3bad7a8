/*
 * Binds the views of the video phone call screen's layout to typed fields, so callers can reach
 * each child view without their own lookups. Callers get an instance from inflate, which inflates
 * the layout resource and hands the root to bind, or they call bind on an already inflated root.
 * bind resolves every required child by resource id in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find. The private constructor only stores
 * what bind found, and all fields are final, so an instance keeps referring to the view tree it
 * was built from.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;
import com.sdk.media.IPCVideoViewPanel;

/**
 * Holds one final reference per required child view plus the root. Because the constructor is
 * private, instances come only from bind, called directly or through either inflate overload.
 */
public final class LiveVideoPhoneCallActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
   * FrameLayout there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is set once in the constructor. It is non-null in any instance bind
   * returns, since bind throws before construction if any lookup yields null.
   */
  @NonNull
  public final ConstraintLayout clWaitCallVideoLayout;

  @NonNull
  public final RelativeLayout frVideoCallLayout;

  @NonNull
  public final IPCVideoViewPanel ipcVideoPanel;

  @NonNull
  public final ImageView ivAnswerLoading;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCallPtzDown;

  @NonNull
  public final ImageView ivCallPtzLeft;

  @NonNull
  public final ImageView ivCallPtzRight;

  @NonNull
  public final ImageView ivCallPtzUp;

  @NonNull
  public final ImageView ivHangUpLoading;

  @NonNull
  public final LinearLayout llAnswerLayout;

  @NonNull
  public final LinearLayout llCallBottomLayout;

  @NonNull
  public final LinearLayout llHangUpLayout;

  /**
   * A CameraX PreviewView; this binding only stores it and does not attach a camera or surface
   * provider to it.
   */
  @NonNull
  public final PreviewView pvCamera;

  @NonNull
  public final RelativeLayout rlPtzLayout;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvCallCamera;

  @NonNull
  public final TextView tvCallHangUp;

  @NonNull
  public final TextView tvCallHint;

  @NonNull
  public final TextView tvCallMic;

  @NonNull
  public final TextView tvCallMute;

  @NonNull
  public final TextView tvCallSwitchCamera;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHangUp;

  /**
   * Stores the arguments without checking them; the null checks happen in bind, the only caller in
   * this class.
   */
  private LiveVideoPhoneCallActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clWaitCallVideoLayout, @NonNull RelativeLayout frVideoCallLayout,
      @NonNull IPCVideoViewPanel ipcVideoPanel, @NonNull ImageView ivAnswerLoading,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCallPtzDown,
      @NonNull ImageView ivCallPtzLeft, @NonNull ImageView ivCallPtzRight,
      @NonNull ImageView ivCallPtzUp, @NonNull ImageView ivHangUpLoading,
      @NonNull LinearLayout llAnswerLayout, @NonNull LinearLayout llCallBottomLayout,
      @NonNull LinearLayout llHangUpLayout, @NonNull PreviewView pvCamera,
      @NonNull RelativeLayout rlPtzLayout, @NonNull TextView tvAnswer,
      @NonNull TextView tvCallCamera, @NonNull TextView tvCallHangUp, @NonNull TextView tvCallHint,
      @NonNull TextView tvCallMic, @NonNull TextView tvCallMute,
      @NonNull TextView tvCallSwitchCamera, @NonNull TextView tvDeviceName,
      @NonNull TextView tvHangUp) {
    this.rootView = rootView;
    this.clWaitCallVideoLayout = clWaitCallVideoLayout;
    this.frVideoCallLayout = frVideoCallLayout;
    this.ipcVideoPanel = ipcVideoPanel;
    this.ivAnswerLoading = ivAnswerLoading;
    this.ivAvatar = ivAvatar;
    this.ivCallPtzDown = ivCallPtzDown;
    this.ivCallPtzLeft = ivCallPtzLeft;
    this.ivCallPtzRight = ivCallPtzRight;
    this.ivCallPtzUp = ivCallPtzUp;
    this.ivHangUpLoading = ivHangUpLoading;
    this.llAnswerLayout = llAnswerLayout;
    this.llCallBottomLayout = llCallBottomLayout;
    this.llHangUpLayout = llHangUpLayout;
    this.pvCamera = pvCamera;
    this.rlPtzLayout = rlPtzLayout;
    this.tvAnswer = tvAnswer;
    this.tvCallCamera = tvCallCamera;
    this.tvCallHangUp = tvCallHangUp;
    this.tvCallHint = tvCallHint;
    this.tvCallMic = tvCallMic;
    this.tvCallMute = tvCallMute;
    this.tvCallSwitchCamera = tvCallSwitchCamera;
    this.tvDeviceName = tvDeviceName;
    this.tvHangUp = tvHangUp;
  }

  /**
   * Returns the root with its concrete FrameLayout type, narrowing the View return type that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the inflated root gets no layout params
   * from any container.
   */
  @NonNull
  public static LiveVideoPhoneCallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When a parent is given it supplies layout params during
   * inflation, while attaching is done separately with addView.
   */
  @NonNull
  public static LiveVideoPhoneCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout root itself rather than the parent, and
    // bind needs that root to reach the children and cast it to FrameLayout.
    View root = inflater.inflate(R.layout.live_video_phone_call_activity, parent, false);
    // With attachToParent set, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing the exception comes after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id in the order the fields are declared and stops at the first one not
   * found; later ids are not checked, and no partly filled binding is ever returned.
   */
  @NonNull
  public static LiveVideoPhoneCallActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the throw after it can read the id of the lookup
    // that failed.
    int id;
    // Any break out of this block skips the return and falls through to the throw below; the block
    // only ends normally through its return.
    missingId: {
      id = R.id.cl_wait_call_video_layout;
      ConstraintLayout clWaitCallVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (clWaitCallVideoLayout == null) {
        break missingId;
      }

      id = R.id.fr_video_call_layout;
      RelativeLayout frVideoCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (frVideoCallLayout == null) {
        break missingId;
      }

      id = R.id.ipc_video_panel;
      IPCVideoViewPanel ipcVideoPanel = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoPanel == null) {
        break missingId;
      }

      id = R.id.iv_answer_loading;
      ImageView ivAnswerLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerLoading == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_call_ptz_down;
      ImageView ivCallPtzDown = ViewBindings.findChildViewById(rootView, id);
      if (ivCallPtzDown == null) {
        break missingId;
      }

      id = R.id.iv_call_ptz_left;
      ImageView ivCallPtzLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivCallPtzLeft == null) {
        break missingId;
      }

      id = R.id.iv_call_ptz_right;
      ImageView ivCallPtzRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCallPtzRight == null) {
        break missingId;
      }

      id = R.id.iv_call_ptz_up;
      ImageView ivCallPtzUp = ViewBindings.findChildViewById(rootView, id);
      if (ivCallPtzUp == null) {
        break missingId;
      }

      id = R.id.iv_hang_up_loading;
      ImageView ivHangUpLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUpLoading == null) {
        break missingId;
      }

      id = R.id.ll_answer_layout;
      LinearLayout llAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAnswerLayout == null) {
        break missingId;
      }

      id = R.id.ll_call_bottom_layout;
      LinearLayout llCallBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCallBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_hang_up_layout;
      LinearLayout llHangUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHangUpLayout == null) {
        break missingId;
      }

      id = R.id.pv_camera;
      PreviewView pvCamera = ViewBindings.findChildViewById(rootView, id);
      if (pvCamera == null) {
        break missingId;
      }

      id = R.id.rl_ptz_layout;
      RelativeLayout rlPtzLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPtzLayout == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_call_camera;
      TextView tvCallCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCallCamera == null) {
        break missingId;
      }

      id = R.id.tv_call_hang_up;
      TextView tvCallHangUp = ViewBindings.findChildViewById(rootView, id);
      if (tvCallHangUp == null) {
        break missingId;
      }

      id = R.id.tv_call_hint;
      TextView tvCallHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCallHint == null) {
        break missingId;
      }

      id = R.id.tv_call_mic;
      TextView tvCallMic = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMic == null) {
        break missingId;
      }

      id = R.id.tv_call_mute;
      TextView tvCallMute = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMute == null) {
        break missingId;
      }

      id = R.id.tv_call_switch_camera;
      TextView tvCallSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCallSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_hang_up;
      TextView tvHangUp = ViewBindings.findChildViewById(rootView, id);
      if (tvHangUp == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout; any other view type makes
      // this line throw ClassCastException, and only once every lookup has succeeded.
      return new LiveVideoPhoneCallActivityBinding((FrameLayout) rootView, clWaitCallVideoLayout,
          frVideoCallLayout, ipcVideoPanel, ivAnswerLoading, ivAvatar, ivCallPtzDown, ivCallPtzLeft,
          ivCallPtzRight, ivCallPtzUp, ivHangUpLoading, llAnswerLayout, llCallBottomLayout,
          llHangUpLayout, pvCamera, rlPtzLayout, tvAnswer, tvCallCamera, tvCallHangUp, tvCallHint,
          tvCallMic, tvCallMute, tvCallSwitchCamera, tvDeviceName, tvHangUp);
    }
    // Turns the numeric id into its full resource name. For example, if tv_call_hint were absent,
    // the loop breaks with id still equal to R.id.tv_call_hint, so the name ends in
    // id/tv_call_hint.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException to match the non-null contract the fields declare, and the
    // message tells the caller which child view the inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
