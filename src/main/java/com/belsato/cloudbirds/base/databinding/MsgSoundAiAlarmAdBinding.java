/*
 * Builds or wraps the msg_sound_ai_alarm_ad view tree. bind() finds the try-it text view, the
 * image view and the title by id, and the private constructor keeps them with the LinearLayout
 * root. bind() either returns a binding holding all three views or throws.
 */
package com.belsato.cloudbirds.base.databinding;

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

import com.belsato.cloudbirds.base.R;

/** Binding for the msg_sound_ai_alarm_ad layout (the sound AI alarm hint of the message lists). */
public final class MsgSoundAiAlarmAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNowTryIt;

  @NonNull
  public final ImageView ivVoide;

  @NonNull
  public final TextView tvTitle;

  private MsgSoundAiAlarmAdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNowTryIt,
      @NonNull ImageView ivVoide, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNowTryIt = btnNowTryIt;
    this.ivVoide = ivVoide;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgSoundAiAlarmAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgSoundAiAlarmAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msg_sound_ai_alarm_ad, parent, false);
    // A non-null parent is required when attachToParent is true. The inflate call above passes
    // false, so attachment happens only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgSoundAiAlarmAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_now_try_it;
      // btn_now_try_it is bound as a TextView, so the view with that id must be a TextView or a
      // subclass; a Button qualifies because it extends TextView.
      TextView btnNowTryIt = ViewBindings.findChildViewById(rootView, id);
      if (btnNowTryIt == null) {
        break missingId;
      }

      id = R.id.iv_voide;
      ImageView ivVoide = ViewBindings.findChildViewById(rootView, id);
      if (ivVoide == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MsgSoundAiAlarmAdBinding((LinearLayout) rootView, btnNowTryIt, ivVoide, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name of the first missing id. For
    // example, iv_voide is named when it is absent, even if tv_title is absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
