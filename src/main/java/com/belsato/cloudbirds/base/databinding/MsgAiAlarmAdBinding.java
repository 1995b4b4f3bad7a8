/*
 * Binds the msg_ai_alarm_ad layout to typed fields: a try-it TextView, an image, three content
 * TextViews and a title. inflate builds the view tree and passes its root to bind. bind looks up
 * all six children in a fixed order and builds the binding only if each is present; otherwise it
 * throws an exception naming the first missing ID.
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

public final class MsgAiAlarmAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, not a Button, so only TextView methods and click listeners apply to
   * it.
   */
  @NonNull
  public final TextView btnNowTryIt;

  @NonNull
  public final ImageView ivVoide;

  @NonNull
  public final TextView tvContentOne;

  @NonNull
  public final TextView tvContentThree;

  @NonNull
  public final TextView tvContentTwo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow alphabetical ID order, so tvContentThree comes before tvContentTwo. Since
   * both are TextViews, a swapped call would still compile and silently mix the two up.
   */
  private MsgAiAlarmAdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNowTryIt,
      @NonNull ImageView ivVoide, @NonNull TextView tvContentOne, @NonNull TextView tvContentThree,
      @NonNull TextView tvContentTwo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNowTryIt = btnNowTryIt;
    this.ivVoide = ivVoide;
    this.tvContentOne = tvContentOne;
    this.tvContentThree = tvContentThree;
    this.tvContentTwo = tvContentTwo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgAiAlarmAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgAiAlarmAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it is never attached during inflation, which keeps
    // the returned root the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.msg_ai_alarm_ad, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgAiAlarmAdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id is reassigned before every lookup, so breaking out of the block leaves it holding the ID
    // of the view that was not found.
    missingId: {
      id = R.id.btn_now_try_it;
      TextView btnNowTryIt = ViewBindings.findChildViewById(rootView, id);
      if (btnNowTryIt == null) {
        break missingId;
      }

      id = R.id.iv_voide;
      ImageView ivVoide = ViewBindings.findChildViewById(rootView, id);
      if (ivVoide == null) {
        break missingId;
      }

      id = R.id.tv_content_one;
      TextView tvContentOne = ViewBindings.findChildViewById(rootView, id);
      if (tvContentOne == null) {
        break missingId;
      }

      id = R.id.tv_content_three;
      TextView tvContentThree = ViewBindings.findChildViewById(rootView, id);
      if (tvContentThree == null) {
        break missingId;
      }

      id = R.id.tv_content_two;
      TextView tvContentTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTwo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast assumes the layout root is a
      // LinearLayout.
      return new MsgAiAlarmAdBinding((LinearLayout) rootView, btnNowTryIt, ivVoide, tvContentOne,
          tvContentThree, tvContentTwo, tvTitle);
    }
    // The resource name gives a readable ID in the exception message instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
