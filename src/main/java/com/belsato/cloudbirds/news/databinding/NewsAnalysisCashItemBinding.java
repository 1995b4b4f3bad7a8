/*
 * Binds the news_analysis_cash_item layout, whose root is a RelativeLayout, to eight typed child
 * references, among them a LottieAnimationView and a CroppedImageView. The static inflate
 * overloads create the view tree and delegate to bind, the single place that resolves children and
 * constructs the binding. Both inflate paths therefore share bind's all-or-nothing check.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belsato.cloudbirds.news.R;
import com.ixroto.base.view.CroppedImageView;

public final class NewsAnalysisCashItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frImageLayout;

  @NonNull
  public final CroppedImageView ivAiAnalysis;

  @NonNull
  public final ImageView ivBgLine;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LottieAnimationView lavPlaying;

  @NonNull
  public final TextView tvAiAnalysisDetail;

  @NonNull
  public final TextView tvTime;

  /**
   * Declared as plain View, so only View methods are available on it without a cast, and any view
   * class under v_point satisfies the lookup.
   */
  @NonNull
  public final View vPoint;

  private NewsAnalysisCashItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frImageLayout, @NonNull CroppedImageView ivAiAnalysis,
      @NonNull ImageView ivBgLine, @NonNull ImageView ivPlay,
      @NonNull LottieAnimationView lavPlaying, @NonNull TextView tvAiAnalysisDetail,
      @NonNull TextView tvTime, @NonNull View vPoint) {
    this.rootView = rootView;
    this.frImageLayout = frImageLayout;
    this.ivAiAnalysis = ivAiAnalysis;
    this.ivBgLine = ivBgLine;
    this.ivPlay = ivPlay;
    this.lavPlaying = lavPlaying;
    this.tvAiAnalysisDetail = tvAiAnalysisDetail;
    this.tvTime = tvTime;
    this.vPoint = vPoint;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the root's layout
   * type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAnalysisCashItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAnalysisCashItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only helps LayoutInflater build the root's layout params; attaching
    // happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.news_analysis_cash_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAnalysisCashItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Eight lookups run in order and each break leaves id on the failing one. If lav_playing is
    // missing, the first four succeed, the message names lav_playing, and tv_ai_analysis_detail,
    // tv_time and v_point are not searched.
    missingId: {
      id = R.id.fr_image_layout;
      FrameLayout frImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (frImageLayout == null) {
        break missingId;
      }

      id = R.id.iv_ai_analysis;
      // findChildViewById is generic, so the cast to CroppedImageView happens at this assignment.
      // A view under iv_ai_analysis of another class throws ClassCastException rather than the
      // missing-id message.
      CroppedImageView ivAiAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAnalysis == null) {
        break missingId;
      }

      id = R.id.iv_bg_line;
      ImageView ivBgLine = ViewBindings.findChildViewById(rootView, id);
      if (ivBgLine == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.lav_playing;
      LottieAnimationView lavPlaying = ViewBindings.findChildViewById(rootView, id);
      if (lavPlaying == null) {
        break missingId;
      }

      id = R.id.tv_ai_analysis_detail;
      TextView tvAiAnalysisDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAiAnalysisDetail == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_point;
      View vPoint = ViewBindings.findChildViewById(rootView, id);
      if (vPoint == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the root must be a RelativeLayout or this
      // cast throws.
      return new NewsAnalysisCashItemBinding((RelativeLayout) rootView, frImageLayout, ivAiAnalysis,
          ivBgLine, ivPlay, lavPlaying, tvAiAnalysisDetail, tvTime, vPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
