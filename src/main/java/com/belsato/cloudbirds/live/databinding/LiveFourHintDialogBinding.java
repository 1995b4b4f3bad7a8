/*
 * Gives typed access to the views of the live_four_hint_dialog layout, whose root is a
 * RelativeLayout holding four images, two linear hint containers and two text views. Callers
 * either inflate the layout through one of the inflate overloads or hand an already inflated tree
 * to bind. Both paths end in bind, which finds each child by id and passes them to the private
 * constructor. The object holds only final references, so one binding stays tied to the single
 * view tree it was built from.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveFourHintDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrowLine;

  @NonNull
  public final ImageView ivHintImage;

  @NonNull
  public final ImageView ivLiveBg;

  @NonNull
  public final ImageView ivLiveLineBg;

  @NonNull
  public final LinearLayout llOneHintLayout;

  @NonNull
  public final LinearLayout llTwoHintLayout;

  @NonNull
  public final TextView tvHintContent;

  @NonNull
  public final TextView tvNextStep;

  private LiveFourHintDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowLine, @NonNull ImageView ivHintImage, @NonNull ImageView ivLiveBg,
      @NonNull ImageView ivLiveLineBg, @NonNull LinearLayout llOneHintLayout,
      @NonNull LinearLayout llTwoHintLayout, @NonNull TextView tvHintContent,
      @NonNull TextView tvNextStep) {
    this.rootView = rootView;
    this.ivArrowLine = ivArrowLine;
    this.ivHintImage = ivHintImage;
    this.ivLiveBg = ivLiveBg;
    this.ivLiveLineBg = ivLiveLineBg;
    this.llOneHintLayout = llOneHintLayout;
    this.llTwoHintLayout = llTwoHintLayout;
    this.tvHintContent = tvHintContent;
    this.tvNextStep = tvNextStep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFourHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFourHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it while leaving
    // attachment to the next step. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.live_four_hint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFourHintDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id on the first view
    // that failed. For example, if iv_arrow_line is found but iv_hint_image is not, id equals
    // R.id.iv_hint_image and no later id is checked.
    missingId: {
      id = R.id.iv_arrow_line;
      ImageView ivArrowLine = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLine == null) {
        break missingId;
      }

      id = R.id.iv_hint_image;
      ImageView ivHintImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHintImage == null) {
        break missingId;
      }

      id = R.id.iv_live_bg;
      ImageView ivLiveBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBg == null) {
        break missingId;
      }

      id = R.id.iv_live_line_bg;
      ImageView ivLiveLineBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveLineBg == null) {
        break missingId;
      }

      id = R.id.ll_one_hint_layout;
      LinearLayout llOneHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOneHintLayout == null) {
        break missingId;
      }

      id = R.id.ll_two_hint_layout;
      LinearLayout llTwoHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTwoHintLayout == null) {
        break missingId;
      }

      id = R.id.tv_hint_content;
      TextView tvHintContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHintContent == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException rather than with the missing-view message.
      return new LiveFourHintDialogBinding((RelativeLayout) rootView, ivArrowLine, ivHintImage,
          ivLiveBg, ivLiveLineBg, llOneHintLayout, llTwoHintLayout, tvHintContent, tvNextStep);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
