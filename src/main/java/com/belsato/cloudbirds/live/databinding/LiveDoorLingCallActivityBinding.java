/*
 * Holds typed references to the views of the call screen so callers avoid repeated lookups. A
 * caller gets an instance from inflate, which builds the layout and hands its root to bind, or
 * from bind alone on a view tree that already exists. bind checks fourteen child ids in a fixed
 * order and fails on the first one it does not find, so a binding exists only when every field is
 * filled. The fields are final and are set once in the private constructor.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sdk.media.IPCVideoViewPanel;

import com.belsato.cloudbirds.live.R;

/**
 * Binds live_door_ling_call_activity: the two lens views, the answer / refuse / hang-up controls and the voice changer.
 */
public final class LiveDoorLingCallActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot(). bind casts the given view to
   * RelativeLayout, so any other root type fails with a ClassCastException before the constructor
   * runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IPCVideoViewPanel ipcVideoOne;

  @NonNull
  public final IPCVideoViewPanel ipcVideoTwo;

  @NonNull
  public final FrameLayout flLoadingLayout;

  @NonNull
  public final ImageView ivX;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvHuangUp;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvChangeVoice;

  @NonNull
  public final LinearLayout llVoiceLayout;

  /**
   * rgLayout is looked up before its three radio buttons, but each button is still found by its
   * own id search from the root, not through the group.
   */
  @NonNull
  public final RadioGroup rgLayout;

  @NonNull
  public final RadioButton rbOriginal;

  @NonNull
  public final RadioButton rbFunny;

  @NonNull
  public final RadioButton rbUncle;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of the arguments is null;
   * the argument order must match the call in bind.
   */
  private LiveDoorLingCallActivityBinding(@NonNull RelativeLayout rootView, @NonNull IPCVideoViewPanel ipcVideoOne, @NonNull IPCVideoViewPanel ipcVideoTwo, @NonNull FrameLayout flLoadingLayout, @NonNull ImageView ivX, @NonNull TextView tvCall, @NonNull TextView tvRefuse, @NonNull TextView tvHuangUp, @NonNull TextView tvMic, @NonNull TextView tvChangeVoice, @NonNull LinearLayout llVoiceLayout, @NonNull RadioGroup rgLayout, @NonNull RadioButton rbOriginal, @NonNull RadioButton rbFunny, @NonNull RadioButton rbUncle) {
    this.rootView = rootView;
    this.ipcVideoOne = ipcVideoOne;
    this.ipcVideoTwo = ipcVideoTwo;
    this.flLoadingLayout = flLoadingLayout;
    this.ivX = ivX;
    this.tvCall = tvCall;
    this.tvRefuse = tvRefuse;
    this.tvHuangUp = tvHuangUp;
    this.tvMic = tvMic;
    this.tvChangeVoice = tvChangeVoice;
    this.llVoiceLayout = llVoiceLayout;
    this.rgLayout = rgLayout;
    this.rbOriginal = rbOriginal;
    this.rbFunny = rbFunny;
    this.rbUncle = rbUncle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDoorLingCallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and stays detached,
    // so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDoorLingCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. parent is still
    // passed so the root gets layout params from it, and attaching is done by hand on the next
    // lines, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.live_door_ling_call_activity, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but with attachToParent true a null parent ends here
      // in a NullPointerException, so true needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDoorLingCallActivityBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so when a lookup breaks out of the labeled block it still
    // holds the id that failed, and the error below can name it.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when several are absent: only the
      // first missing one is named.
      id = R.id.ipc_video_one;
      IPCVideoViewPanel ipcVideoOne = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoOne == null) {
        break missingId;
      }

      id = R.id.ipc_video_two;
      IPCVideoViewPanel ipcVideoTwo = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoTwo == null) {
        break missingId;
      }

      id = R.id.fl_loading_layout;
      FrameLayout flLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingLayout == null) {
        break missingId;
      }

      id = R.id.iv_x;
      ImageView ivX = ViewBindings.findChildViewById(rootView, id);
      if (ivX == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      // If tv_huang_up is absent, the six earlier lookups pass, id becomes R.id.tv_huang_up, the
      // break skips the constructor and the message ends with :id/tv_huang_up.
      id = R.id.tv_huang_up;
      TextView tvHuangUp = ViewBindings.findChildViewById(rootView, id);
      if (tvHuangUp == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      TextView tvMic = ViewBindings.findChildViewById(rootView, id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.tv_change_voice;
      TextView tvChangeVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeVoice == null) {
        break missingId;
      }

      id = R.id.ll_voice_layout;
      LinearLayout llVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceLayout == null) {
        break missingId;
      }

      id = R.id.rg_layout;
      RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.rb_original;
      RadioButton rbOriginal = ViewBindings.findChildViewById(rootView, id);
      if (rbOriginal == null) {
        break missingId;
      }

      id = R.id.rb_funny;
      RadioButton rbFunny = ViewBindings.findChildViewById(rootView, id);
      if (rbFunny == null) {
        break missingId;
      }

      id = R.id.rb_uncle;
      RadioButton rbUncle = ViewBindings.findChildViewById(rootView, id);
      if (rbUncle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the cast ties the binding to a
      // RelativeLayout root.
      return new LiveDoorLingCallActivityBinding((RelativeLayout) rootView, ipcVideoOne, ipcVideoTwo, flLoadingLayout, ivX, tvCall, tvRefuse, tvHuangUp, tvMic, tvChangeVoice, llVoiceLayout, rgLayout, rbOriginal, rbFunny, rbUncle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and the NullPointerException propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
