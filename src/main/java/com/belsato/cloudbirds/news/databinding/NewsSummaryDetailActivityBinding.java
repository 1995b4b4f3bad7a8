/*
 * Binds a RelativeLayout-rooted screen layout by finding its 37 required child views once and
 * storing them in final public fields. These include a view of type M3u8PlayerView, text, image
 * and layout views, three RecyclerViews and one SeekBar. Both inflate overloads build the tree and
 * hand it to bind. bind checks every child in a fixed order and stops at the first missing one
 * with a NullPointerException naming it. The private constructor runs only after all lookups pass,
 * so every field of a returned holder is non-null and points into the tree returned by getRoot.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.news.R;
import com.m3u8.player.M3u8PlayerView;

public final class NewsSummaryDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * avvPlayer is typed as M3u8PlayerView, and the assignment in bind casts to that class. If the
   * layout has any other view class at that ID, bind throws ClassCastException.
   */
  @NonNull
  public final M3u8PlayerView avvPlayer;

  /**
   * btnPlayback and btnPlaybackVideo are typed TextView, so the layout may use any TextView
   * subclass, such as Button, at those IDs.
   */
  @NonNull
  public final TextView btnPlayback;

  @NonNull
  public final TextView btnPlaybackVideo;

  @NonNull
  public final ConstraintLayout clPlayLayout;

  @NonNull
  public final FrameLayout frPlayerLayout;

  @NonNull
  public final ImageView icLastMsg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivHp;

  @NonNull
  public final ImageView ivHpBack;

  @NonNull
  public final ImageView ivNextMsg;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivStartPause;

  @NonNull
  public final LinearLayout llAccurate;

  @NonNull
  public final LinearLayout llAiFeedback;

  @NonNull
  public final LinearLayout llAverage;

  @NonNull
  public final LinearLayout llHpTitleLayout;

  @NonNull
  public final LinearLayout llNotAllowed;

  @NonNull
  public final LinearLayout llPlayVideo;

  /**
   * The field name follows the resource ID ll_summary_datail. Renaming that ID in the layout also
   * means changing the lookup in bind.
   */
  @NonNull
  public final LinearLayout llSummaryDatail;

  @NonNull
  public final LinearLayout llSummaryEvent;

  @NonNull
  public final RelativeLayout rlFunction;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  /**
   * The binding only stores references to the three lists. Nothing here gives them adapters or
   * layout managers.
   */
  @NonNull
  public final RecyclerView rvPlayVideo;

  @NonNull
  public final RecyclerView rvSummaryDetailList;

  @NonNull
  public final RecyclerView rvSummaryList;

  @NonNull
  public final SeekBar seekBarNormal;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContext;

  @NonNull
  public final TextView tvCurrTimeNormal;

  @NonNull
  public final TextView tvDelete;

  /**
   * tvOverview uses R.id.tv_overview, the same ID the label item bindings look up. There is no
   * clash, because each bind searches only beneath its own root.
   */
  @NonNull
  public final TextView tvOverview;

  @NonNull
  public final TextView tvRePlay;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Only bind calls this, and arguments must keep the declared order. Eleven TextViews, nine
   * ImageViews and eight LinearLayouts share types, so a swapped pair still compiles but wires the
   * wrong views.
   */
  private NewsSummaryDetailActivityBinding(@NonNull RelativeLayout rootView, @NonNull M3u8PlayerView avvPlayer, @NonNull TextView btnPlayback, @NonNull TextView btnPlaybackVideo, @NonNull ConstraintLayout clPlayLayout, @NonNull FrameLayout frPlayerLayout, @NonNull ImageView icLastMsg, @NonNull ImageView ivBack, @NonNull ImageView ivDel, @NonNull ImageView ivDownload, @NonNull ImageView ivHp, @NonNull ImageView ivHpBack, @NonNull ImageView ivNextMsg, @NonNull ImageView ivShare, @NonNull ImageView ivStartPause, @NonNull LinearLayout llAccurate, @NonNull LinearLayout llAiFeedback, @NonNull LinearLayout llAverage, @NonNull LinearLayout llHpTitleLayout, @NonNull LinearLayout llNotAllowed, @NonNull LinearLayout llPlayVideo, @NonNull LinearLayout llSummaryDatail, @NonNull LinearLayout llSummaryEvent, @NonNull RelativeLayout rlFunction, @NonNull RelativeLayout rlTitleLayout, @NonNull RecyclerView rvPlayVideo, @NonNull RecyclerView rvSummaryDetailList, @NonNull RecyclerView rvSummaryList, @NonNull SeekBar seekBarNormal, @NonNull TextView tvCancel, @NonNull TextView tvContext, @NonNull TextView tvCurrTimeNormal, @NonNull TextView tvDelete, @NonNull TextView tvOverview, @NonNull TextView tvRePlay, @NonNull TextView tvSelectAll, @NonNull TextView tvTitle, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.avvPlayer = avvPlayer;
    this.btnPlayback = btnPlayback;
    this.btnPlaybackVideo = btnPlaybackVideo;
    this.clPlayLayout = clPlayLayout;
    this.frPlayerLayout = frPlayerLayout;
    this.icLastMsg = icLastMsg;
    this.ivBack = ivBack;
    this.ivDel = ivDel;
    this.ivDownload = ivDownload;
    this.ivHp = ivHp;
    this.ivHpBack = ivHpBack;
    this.ivNextMsg = ivNextMsg;
    this.ivShare = ivShare;
    this.ivStartPause = ivStartPause;
    this.llAccurate = llAccurate;
    this.llAiFeedback = llAiFeedback;
    this.llAverage = llAverage;
    this.llHpTitleLayout = llHpTitleLayout;
    this.llNotAllowed = llNotAllowed;
    this.llPlayVideo = llPlayVideo;
    this.llSummaryDatail = llSummaryDatail;
    this.llSummaryEvent = llSummaryEvent;
    this.rlFunction = rlFunction;
    this.rlTitleLayout = rlTitleLayout;
    this.rvPlayVideo = rvPlayVideo;
    this.rvSummaryDetailList = rvSummaryDetailList;
    this.rvSummaryList = rvSummaryList;
    this.seekBarNormal = seekBarNormal;
    this.tvCancel = tvCancel;
    this.tvContext = tvContext;
    this.tvCurrTimeNormal = tvCurrTimeNormal;
    this.tvDelete = tvDelete;
    this.tvOverview = tvOverview;
    this.tvRePlay = tvRePlay;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
    this.tvTitleName = tvTitleName;
  }

  /**
   * The covariant RelativeLayout return type lets callers use RelativeLayout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsSummaryDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets suitable layout params. The tree is
   * never attached during inflation.
   */
  @NonNull
  public static NewsSummaryDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_summary_detail_activity, parent, false);
    // addView runs only after the whole tree is built. If attachToParent is true, parent must not
    // be null or this call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for a tree inflated elsewhere too, as long as its root is a RelativeLayout and all 37
   * IDs exist beneath it.
   */
  @NonNull
  public static NewsSummaryDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves id naming the view that failed. Example: if
    // ll_ai_feedback is missing, the fifteen lookups before it pass, id holds R.id.ll_ai_feedback
    // at the break, and the message names it. Nothing after it is looked up.
    missingId: {
      id = R.id.avv_player;
      M3u8PlayerView avvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (avvPlayer == null) {
        break missingId;
      }

      id = R.id.btn_playback;
      TextView btnPlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayback == null) {
        break missingId;
      }

      id = R.id.btn_playback_video;
      TextView btnPlaybackVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaybackVideo == null) {
        break missingId;
      }

      // ConstraintLayout comes from androidx. The view at cl_play_layout must be that class or a
      // subclass, or the assignment throws ClassCastException.
      id = R.id.cl_play_layout;
      ConstraintLayout clPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPlayLayout == null) {
        break missingId;
      }

      id = R.id.fr_player_layout;
      FrameLayout frPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (frPlayerLayout == null) {
        break missingId;
      }

      id = R.id.ic_last_msg;
      ImageView icLastMsg = ViewBindings.findChildViewById(rootView, id);
      if (icLastMsg == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_hp;
      ImageView ivHp = ViewBindings.findChildViewById(rootView, id);
      if (ivHp == null) {
        break missingId;
      }

      id = R.id.iv_hp_back;
      ImageView ivHpBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHpBack == null) {
        break missingId;
      }

      id = R.id.iv_next_msg;
      ImageView ivNextMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMsg == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_start_pause;
      ImageView ivStartPause = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPause == null) {
        break missingId;
      }

      id = R.id.ll_accurate;
      LinearLayout llAccurate = ViewBindings.findChildViewById(rootView, id);
      if (llAccurate == null) {
        break missingId;
      }

      id = R.id.ll_ai_feedback;
      LinearLayout llAiFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llAiFeedback == null) {
        break missingId;
      }

      id = R.id.ll_average;
      LinearLayout llAverage = ViewBindings.findChildViewById(rootView, id);
      if (llAverage == null) {
        break missingId;
      }

      id = R.id.ll_hp_title_layout;
      LinearLayout llHpTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHpTitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_not_allowed;
      LinearLayout llNotAllowed = ViewBindings.findChildViewById(rootView, id);
      if (llNotAllowed == null) {
        break missingId;
      }

      id = R.id.ll_play_video;
      LinearLayout llPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (llPlayVideo == null) {
        break missingId;
      }

      id = R.id.ll_summary_datail;
      LinearLayout llSummaryDatail = ViewBindings.findChildViewById(rootView, id);
      if (llSummaryDatail == null) {
        break missingId;
      }

      id = R.id.ll_summary_event;
      LinearLayout llSummaryEvent = ViewBindings.findChildViewById(rootView, id);
      if (llSummaryEvent == null) {
        break missingId;
      }

      id = R.id.rl_function;
      RelativeLayout rlFunction = ViewBindings.findChildViewById(rootView, id);
      if (rlFunction == null) {
        break missingId;
      }

      id = R.id.rl_title_layout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      // The three RecyclerView lookups follow the same rule: any other view class at
      // rv_play_video, rv_summary_detail_list or rv_summary_list fails the cast rather than
      // returning null.
      id = R.id.rv_play_video;
      RecyclerView rvPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayVideo == null) {
        break missingId;
      }

      id = R.id.rv_summary_detail_list;
      RecyclerView rvSummaryDetailList = ViewBindings.findChildViewById(rootView, id);
      if (rvSummaryDetailList == null) {
        break missingId;
      }

      id = R.id.rv_summary_list;
      RecyclerView rvSummaryList = ViewBindings.findChildViewById(rootView, id);
      if (rvSummaryList == null) {
        break missingId;
      }

      id = R.id.seek_bar_normal;
      SeekBar seekBarNormal = ViewBindings.findChildViewById(rootView, id);
      if (seekBarNormal == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_context;
      TextView tvContext = ViewBindings.findChildViewById(rootView, id);
      if (tvContext == null) {
        break missingId;
      }

      id = R.id.tv_curr_time_normal;
      TextView tvCurrTimeNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTimeNormal == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_overview;
      TextView tvOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvOverview == null) {
        break missingId;
      }

      id = R.id.tv_re_play;
      TextView tvRePlay = ViewBindings.findChildViewById(rootView, id);
      if (tvRePlay == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means all 37 child views were found.
      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The root is cast here, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child exists.
      return new NewsSummaryDetailActivityBinding((RelativeLayout) rootView, avvPlayer, btnPlayback, btnPlaybackVideo, clPlayLayout, frPlayerLayout, icLastMsg, ivBack, ivDel, ivDownload, ivHp, ivHpBack, ivNextMsg, ivShare, ivStartPause, llAccurate, llAiFeedback, llAverage, llHpTitleLayout, llNotAllowed, llPlayVideo, llSummaryDatail, llSummaryEvent, rlFunction, rlTitleLayout, rvPlayVideo, rvSummaryDetailList, rvSummaryList, seekBarNormal, tvCancel, tvContext, tvCurrTimeNormal, tvDelete, tvOverview, tvRePlay, tvSelectAll, tvTitle, tvTitleName);
    }
    // Resolved only on the failure path, so a successful bind does no name lookup. getResourceName
    // returns the package:type/name form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a layout that lacks a view fails at bind time,
    // with that view's name, before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
