/*
 * Wraps an inflated live_ai_smart_analysis tree in typed references to its LinearLayout root and
 * 24 required child views: three ImageViews, eight LinearLayouts, a ProgressBar, a RelativeLayout,
 * a RecyclerView and ten TextViews. inflate creates the tree and passes it to bind, which looks
 * the ids up in order and builds the binding only when all 24 are found, throwing a
 * NullPointerException with the first missing id's name otherwise. The binding holds references
 * only; showing, hiding or filling these views is left to its users.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

/**
 * Binds live_ai_smart_analysis: the snapshot, the analysis progress and the results.
 */
public final class LiveAiSmartAnalysisBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and set once by the constructor; bind passes each non-null,
   * so users can read them without null checks for as long as the binding lives.
   */
  @NonNull
  public final ImageView ivAiImage;

  @NonNull
  public final ImageView ivAnalysisImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAccurate;

  @NonNull
  public final LinearLayout llAnalysisResults;

  @NonNull
  public final LinearLayout llAverage;

  @NonNull
  public final LinearLayout llBackLive;

  @NonNull
  public final LinearLayout llDescContent;

  @NonNull
  public final LinearLayout llNoAnalysisResults;

  @NonNull
  public final LinearLayout llNotAllowed;

  @NonNull
  public final LinearLayout llRestartAnalysis;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlAnalysisLoading;

  @NonNull
  public final RecyclerView rvDescTags;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvEventDesc;

  @NonNull
  public final TextView tvGoBuyAlarm;

  @NonNull
  public final TextView tvRecognition;

  @NonNull
  public final TextView tvRecognitionDesc;

  @NonNull
  public final TextView tvRestartAnalysis;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvSummaryDesc;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameter order must match the argument order in bind's constructor call, since many
   * parameters share a type; swapping two TextView arguments there would compile and bind the
   * wrong views.
   */
  private LiveAiSmartAnalysisBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAiImage, @NonNull ImageView ivAnalysisImage, @NonNull ImageView ivClose, @NonNull LinearLayout llAccurate, @NonNull LinearLayout llAnalysisResults, @NonNull LinearLayout llAverage, @NonNull LinearLayout llBackLive, @NonNull LinearLayout llDescContent, @NonNull LinearLayout llNoAnalysisResults, @NonNull LinearLayout llNotAllowed, @NonNull LinearLayout llRestartAnalysis, @NonNull ProgressBar pbProgress, @NonNull RelativeLayout rlAnalysisLoading, @NonNull RecyclerView rvDescTags, @NonNull TextView tvDescription, @NonNull TextView tvEvent, @NonNull TextView tvEventDesc, @NonNull TextView tvGoBuyAlarm, @NonNull TextView tvRecognition, @NonNull TextView tvRecognitionDesc, @NonNull TextView tvRestartAnalysis, @NonNull TextView tvSummary, @NonNull TextView tvSummaryDesc, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAiImage = ivAiImage;
    this.ivAnalysisImage = ivAnalysisImage;
    this.ivClose = ivClose;
    this.llAccurate = llAccurate;
    this.llAnalysisResults = llAnalysisResults;
    this.llAverage = llAverage;
    this.llBackLive = llBackLive;
    this.llDescContent = llDescContent;
    this.llNoAnalysisResults = llNoAnalysisResults;
    this.llNotAllowed = llNotAllowed;
    this.llRestartAnalysis = llRestartAnalysis;
    this.pbProgress = pbProgress;
    this.rlAnalysisLoading = rlAnalysisLoading;
    this.rvDescTags = rvDescTags;
    this.tvDescription = tvDescription;
    this.tvEvent = tvEvent;
    this.tvEventDesc = tvEventDesc;
    this.tvGoBuyAlarm = tvGoBuyAlarm;
    this.tvRecognition = tvRecognition;
    this.tvRecognitionDesc = tvRecognitionDesc;
    this.tvRestartAnalysis = tvRestartAnalysis;
    this.tvSummary = tvSummary;
    this.tvSummaryDesc = tvSummaryDesc;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveAiSmartAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and attachToParent false: the
    // tree is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAiSmartAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent shape the root's layout
    // parameters while returning the root itself, which bind needs in order to cast it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.live_ai_smart_analysis, parent, false);
    // When true, parent must not be null, or addView throws a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAiSmartAnalysisBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a failed lookup it is the only record of which view was
    // missing.
    int id;
    // The labeled block is left either by the return at its end or by a break; code after the
    // block runs only on a break.
    missingId: {
      // The 24 lookups run in the alphabetical order of their id names, so the error always names
      // the alphabetically first missing view, and views after it are not searched.
      id = R.id.iv_ai_image;
      ImageView ivAiImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAiImage == null) {
        break missingId;
      }

      id = R.id.iv_analysis_image;
      ImageView ivAnalysisImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAnalysisImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_accurate;
      LinearLayout llAccurate = ViewBindings.findChildViewById(rootView, id);
      if (llAccurate == null) {
        break missingId;
      }

      id = R.id.ll_analysis_results;
      LinearLayout llAnalysisResults = ViewBindings.findChildViewById(rootView, id);
      if (llAnalysisResults == null) {
        break missingId;
      }

      id = R.id.ll_average;
      LinearLayout llAverage = ViewBindings.findChildViewById(rootView, id);
      if (llAverage == null) {
        break missingId;
      }

      id = R.id.ll_back_live;
      LinearLayout llBackLive = ViewBindings.findChildViewById(rootView, id);
      if (llBackLive == null) {
        break missingId;
      }

      id = R.id.ll_desc_content;
      LinearLayout llDescContent = ViewBindings.findChildViewById(rootView, id);
      if (llDescContent == null) {
        break missingId;
      }

      id = R.id.ll_no_analysis_results;
      LinearLayout llNoAnalysisResults = ViewBindings.findChildViewById(rootView, id);
      if (llNoAnalysisResults == null) {
        break missingId;
      }

      id = R.id.ll_not_allowed;
      LinearLayout llNotAllowed = ViewBindings.findChildViewById(rootView, id);
      if (llNotAllowed == null) {
        break missingId;
      }

      id = R.id.ll_restart_analysis;
      LinearLayout llRestartAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (llRestartAnalysis == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result's type comes from the variable; a view with
      // this id that is not a ProgressBar would fail with a ClassCastException here rather than
      // the missing-view error.
      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rl_analysis_loading;
      RelativeLayout rlAnalysisLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlAnalysisLoading == null) {
        break missingId;
      }

      // The RecyclerView is bound as it is; no adapter or layout manager is set on it here.
      id = R.id.rv_desc_tags;
      RecyclerView rvDescTags = ViewBindings.findChildViewById(rootView, id);
      if (rvDescTags == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_event_desc;
      TextView tvEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDesc == null) {
        break missingId;
      }

      id = R.id.tv_go_buy_alarm;
      TextView tvGoBuyAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBuyAlarm == null) {
        break missingId;
      }

      id = R.id.tv_recognition;
      TextView tvRecognition = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognition == null) {
        break missingId;
      }

      id = R.id.tv_recognition_desc;
      TextView tvRecognitionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognitionDesc == null) {
        break missingId;
      }

      id = R.id.tv_restart_analysis;
      TextView tvRestartAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvRestartAnalysis == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_summary_desc;
      TextView tvSummaryDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryDesc == null) {
        break missingId;
      }

      // Example: with every earlier view present and tv_time absent, all 23 earlier lookups
      // succeed, id ends as R.id.tv_time, and the break lands on the error path below with that
      // id.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view; the cast requires the layout's root to be a
      // LinearLayout.
      return new LiveAiSmartAnalysisBinding((LinearLayout) rootView, ivAiImage, ivAnalysisImage, ivClose, llAccurate, llAnalysisResults, llAverage, llBackLive, llDescContent, llNoAnalysisResults, llNotAllowed, llRestartAnalysis, pbProgress, rlAnalysisLoading, rvDescTags, tvDescription, tvEvent, tvEventDesc, tvGoBuyAlarm, tvRecognition, tvRecognitionDesc, tvRestartAnalysis, tvSummary, tvSummaryDesc, tvTime);
    }
    // getResourceName gives the full package:id/entry name, so the message names the layout id
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
