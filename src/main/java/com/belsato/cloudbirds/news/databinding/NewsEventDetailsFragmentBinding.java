/*
 * Binds the news_event_details_fragment layout, a LinearLayout root with 42 required children.
 * They are an M3u8PlayerView, a FrameLayout, seven ImageViews, thirteen LinearLayouts, a
 * NestedScrollView, a RelativeLayout, three RecyclerViews, a SeekBar and fourteen TextViews.
 * Either inflate overload turns the layout into a view tree and hands its root to bind, and bind
 * can also wrap a root inflated elsewhere. bind searches for the children one by one in field
 * order and calls the private constructor only when every search returns a view. The first failed
 * search ends bind with a NullPointerException naming that id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.news.R;
import com.m3u8.player.M3u8PlayerView;

public final class NewsEventDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires the avv_player view to be an M3u8PlayerView or a subclass; otherwise the
   * assignment after the lookup throws ClassCastException.
   */
  @NonNull
  public final M3u8PlayerView avvPlayer;

  /**
   * Bound separately from avvPlayer; bind does not check how the two views are nested, only that
   * both ids exist below the root.
   */
  @NonNull
  public final FrameLayout frPlayerLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivHp;

  @NonNull
  public final ImageView ivHpBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivStartPause;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llAccurate;

  @NonNull
  public final LinearLayout llAiAnalysisDetailLayout;

  @NonNull
  public final LinearLayout llAnalysisCashLayout;

  @NonNull
  public final LinearLayout llAverage;

  @NonNull
  public final LinearLayout llCloudBuyLayout;

  @NonNull
  public final LinearLayout llEventCountLayout;

  @NonNull
  public final LinearLayout llHpTitleLayout;

  @NonNull
  public final LinearLayout llNoVideoLayout;

  @NonNull
  public final LinearLayout llNotAllowed;

  @NonNull
  public final LinearLayout llNoticeHintLayout;

  @NonNull
  public final LinearLayout llNoticeLayout;

  @NonNull
  public final LinearLayout llOtherKeyCashLayout;

  @NonNull
  public final LinearLayout llTodayKeyEventScoreLayout;

  /**
   * A NestedScrollView from androidx.core. bind demands that class, so a plain ScrollView under
   * qn_scroll_view would throw ClassCastException in bind.
   */
  @NonNull
  public final NestedScrollView qnScrollView;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final RecyclerView rvAnalysisCashList;

  @NonNull
  public final RecyclerView rvNoticeList;

  @NonNull
  public final RecyclerView rvOtherKeyCashList;

  /**
   * bind checks only that this SeekBar is present and has the right type; its range and listener
   * are left to the caller.
   */
  @NonNull
  public final SeekBar seekBarNormal;

  @NonNull
  public final TextView tvAiAnalysisDetail;

  @NonNull
  public final TextView tvAiAnalysisDetailHint;

  @NonNull
  public final TextView tvAiAnalysisTitle;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvChangeSensitivity;

  @NonNull
  public final TextView tvCurrTimeNormal;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvErrorCrash;

  @NonNull
  public final TextView tvEventCount;

  @NonNull
  public final TextView tvNoticeState;

  @NonNull
  public final TextView tvNoticeTime;

  @NonNull
  public final TextView tvNoticeType;

  @NonNull
  public final TextView tvRetractExpand;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind. The 43 parameters follow field order, and the call
   * in bind must match them position by position. Fourteen are TextViews and thirteen are
   * LinearLayouts, so swapping two of the same type still compiles but binds each field to the
   * other's view.
   */
  private NewsEventDetailsFragmentBinding(@NonNull LinearLayout rootView, @NonNull M3u8PlayerView avvPlayer, @NonNull FrameLayout frPlayerLayout, @NonNull ImageView ivBack, @NonNull ImageView ivDownload, @NonNull ImageView ivHp, @NonNull ImageView ivHpBack, @NonNull ImageView ivShare, @NonNull ImageView ivStartPause, @NonNull ImageView ivVoice, @NonNull LinearLayout llAccurate, @NonNull LinearLayout llAiAnalysisDetailLayout, @NonNull LinearLayout llAnalysisCashLayout, @NonNull LinearLayout llAverage, @NonNull LinearLayout llCloudBuyLayout, @NonNull LinearLayout llEventCountLayout, @NonNull LinearLayout llHpTitleLayout, @NonNull LinearLayout llNoVideoLayout, @NonNull LinearLayout llNotAllowed, @NonNull LinearLayout llNoticeHintLayout, @NonNull LinearLayout llNoticeLayout, @NonNull LinearLayout llOtherKeyCashLayout, @NonNull LinearLayout llTodayKeyEventScoreLayout, @NonNull NestedScrollView qnScrollView, @NonNull RelativeLayout rlTitleLayout, @NonNull RecyclerView rvAnalysisCashList, @NonNull RecyclerView rvNoticeList, @NonNull RecyclerView rvOtherKeyCashList, @NonNull SeekBar seekBarNormal, @NonNull TextView tvAiAnalysisDetail, @NonNull TextView tvAiAnalysisDetailHint, @NonNull TextView tvAiAnalysisTitle, @NonNull TextView tvBuy, @NonNull TextView tvChangeSensitivity, @NonNull TextView tvCurrTimeNormal, @NonNull TextView tvDeviceName, @NonNull TextView tvErrorCrash, @NonNull TextView tvEventCount, @NonNull TextView tvNoticeState, @NonNull TextView tvNoticeTime, @NonNull TextView tvNoticeType, @NonNull TextView tvRetractExpand, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.avvPlayer = avvPlayer;
    this.frPlayerLayout = frPlayerLayout;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivHp = ivHp;
    this.ivHpBack = ivHpBack;
    this.ivShare = ivShare;
    this.ivStartPause = ivStartPause;
    this.ivVoice = ivVoice;
    this.llAccurate = llAccurate;
    this.llAiAnalysisDetailLayout = llAiAnalysisDetailLayout;
    this.llAnalysisCashLayout = llAnalysisCashLayout;
    this.llAverage = llAverage;
    this.llCloudBuyLayout = llCloudBuyLayout;
    this.llEventCountLayout = llEventCountLayout;
    this.llHpTitleLayout = llHpTitleLayout;
    this.llNoVideoLayout = llNoVideoLayout;
    this.llNotAllowed = llNotAllowed;
    this.llNoticeHintLayout = llNoticeHintLayout;
    this.llNoticeLayout = llNoticeLayout;
    this.llOtherKeyCashLayout = llOtherKeyCashLayout;
    this.llTodayKeyEventScoreLayout = llTodayKeyEventScoreLayout;
    this.qnScrollView = qnScrollView;
    this.rlTitleLayout = rlTitleLayout;
    this.rvAnalysisCashList = rvAnalysisCashList;
    this.rvNoticeList = rvNoticeList;
    this.rvOtherKeyCashList = rvOtherKeyCashList;
    this.seekBarNormal = seekBarNormal;
    this.tvAiAnalysisDetail = tvAiAnalysisDetail;
    this.tvAiAnalysisDetailHint = tvAiAnalysisDetailHint;
    this.tvAiAnalysisTitle = tvAiAnalysisTitle;
    this.tvBuy = tvBuy;
    this.tvChangeSensitivity = tvChangeSensitivity;
    this.tvCurrTimeNormal = tvCurrTimeNormal;
    this.tvDeviceName = tvDeviceName;
    this.tvErrorCrash = tvErrorCrash;
    this.tvEventCount = tvEventCount;
    this.tvNoticeState = tvNoticeState;
    this.tvNoticeTime = tvNoticeTime;
    this.tvNoticeType = tvNoticeType;
    this.tvRetractExpand = tvRetractExpand;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsEventDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped and nothing is attached;
    // the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsEventDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but inflation itself never attaches. addView below
    // attaches only when attachToParent is true, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.news_event_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsEventDetailsFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. When a lookup returns null and breaks, the
    // exit below reads the missing id from it.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below rootView, excluding rootView itself, and
      // returns null when nothing matches. If rootView is not a ViewGroup, this first lookup fails
      // and the message names avv_player.
      id = R.id.avv_player;
      M3u8PlayerView avvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (avvPlayer == null) {
        break missingId;
      }

      id = R.id.fr_player_layout;
      FrameLayout frPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (frPlayerLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      // The thirteen LinearLayout lookups start here in field order, so a failure among them is
      // reported before any TextView is searched.
      id = R.id.ll_accurate;
      LinearLayout llAccurate = ViewBindings.findChildViewById(rootView, id);
      if (llAccurate == null) {
        break missingId;
      }

      id = R.id.ll_ai_analysis_detail_layout;
      LinearLayout llAiAnalysisDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAiAnalysisDetailLayout == null) {
        break missingId;
      }

      id = R.id.ll_analysis_cash_layout;
      LinearLayout llAnalysisCashLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAnalysisCashLayout == null) {
        break missingId;
      }

      id = R.id.ll_average;
      LinearLayout llAverage = ViewBindings.findChildViewById(rootView, id);
      if (llAverage == null) {
        break missingId;
      }

      id = R.id.ll_cloud_buy_layout;
      LinearLayout llCloudBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudBuyLayout == null) {
        break missingId;
      }

      id = R.id.ll_event_count_layout;
      LinearLayout llEventCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEventCountLayout == null) {
        break missingId;
      }

      id = R.id.ll_hp_title_layout;
      LinearLayout llHpTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHpTitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_video_layout;
      LinearLayout llNoVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoVideoLayout == null) {
        break missingId;
      }

      id = R.id.ll_not_allowed;
      LinearLayout llNotAllowed = ViewBindings.findChildViewById(rootView, id);
      if (llNotAllowed == null) {
        break missingId;
      }

      id = R.id.ll_notice_hint_layout;
      LinearLayout llNoticeHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeHintLayout == null) {
        break missingId;
      }

      id = R.id.ll_notice_layout;
      LinearLayout llNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeLayout == null) {
        break missingId;
      }

      id = R.id.ll_other_key_cash_layout;
      LinearLayout llOtherKeyCashLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOtherKeyCashLayout == null) {
        break missingId;
      }

      id = R.id.ll_today_key_event_score_layout;
      LinearLayout llTodayKeyEventScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTodayKeyEventScoreLayout == null) {
        break missingId;
      }

      // An example of the first-gap rule: if qn_scroll_view and tv_title are both missing, the
      // search stops here at the 23rd lookup. The message names qn_scroll_view, and tv_title is
      // never searched.
      id = R.id.qn_scroll_view;
      NestedScrollView qnScrollView = ViewBindings.findChildViewById(rootView, id);
      if (qnScrollView == null) {
        break missingId;
      }

      id = R.id.rl_title_layout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      // The three RecyclerViews are only located and type-checked; bind does no setup on them
      // beyond the lookup.
      id = R.id.rv_analysis_cash_list;
      RecyclerView rvAnalysisCashList = ViewBindings.findChildViewById(rootView, id);
      if (rvAnalysisCashList == null) {
        break missingId;
      }

      id = R.id.rv_notice_list;
      RecyclerView rvNoticeList = ViewBindings.findChildViewById(rootView, id);
      if (rvNoticeList == null) {
        break missingId;
      }

      id = R.id.rv_other_key_cash_list;
      RecyclerView rvOtherKeyCashList = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherKeyCashList == null) {
        break missingId;
      }

      id = R.id.seek_bar_normal;
      SeekBar seekBarNormal = ViewBindings.findChildViewById(rootView, id);
      if (seekBarNormal == null) {
        break missingId;
      }

      // Fourteen TextView lookups follow and differ only in id. Since every one accepts any
      // TextView, a wrong id here binds the wrong text without any error.
      id = R.id.tv_ai_analysis_detail;
      TextView tvAiAnalysisDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAiAnalysisDetail == null) {
        break missingId;
      }

      id = R.id.tv_ai_analysis_detail_hint;
      TextView tvAiAnalysisDetailHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAiAnalysisDetailHint == null) {
        break missingId;
      }

      id = R.id.tv_ai_analysis_title;
      TextView tvAiAnalysisTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiAnalysisTitle == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_change_sensitivity;
      TextView tvChangeSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_curr_time_normal;
      TextView tvCurrTimeNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTimeNormal == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_error_crash;
      TextView tvErrorCrash = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCrash == null) {
        break missingId;
      }

      id = R.id.tv_event_count;
      TextView tvEventCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEventCount == null) {
        break missingId;
      }

      id = R.id.tv_notice_state;
      TextView tvNoticeState = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeState == null) {
        break missingId;
      }

      id = R.id.tv_notice_time;
      TextView tvNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTime == null) {
        break missingId;
      }

      id = R.id.tv_notice_type;
      TextView tvNoticeType = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeType == null) {
        break missingId;
      }

      id = R.id.tv_retract_expand;
      TextView tvRetractExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvRetractExpand == null) {
        break missingId;
      }

      // This is the last of the 42 lookups; passing it means every required child exists.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the final check; it throws ClassCastException for any
      // other root type after all lookups succeed.
      return new NewsEventDetailsFragmentBinding((LinearLayout) rootView, avvPlayer, frPlayerLayout, ivBack, ivDownload, ivHp, ivHpBack, ivShare, ivStartPause, ivVoice, llAccurate, llAiAnalysisDetailLayout, llAnalysisCashLayout, llAverage, llCloudBuyLayout, llEventCountLayout, llHpTitleLayout, llNoVideoLayout, llNotAllowed, llNoticeHintLayout, llNoticeLayout, llOtherKeyCashLayout, llTodayKeyEventScoreLayout, qnScrollView, rlTitleLayout, rvAnalysisCashList, rvNoticeList, rvOtherKeyCashList, seekBarNormal, tvAiAnalysisDetail, tvAiAnalysisDetailHint, tvAiAnalysisTitle, tvBuy, tvChangeSensitivity, tvCurrTimeNormal, tvDeviceName, tvErrorCrash, tvEventCount, tvNoticeState, tvNoticeTime, tvNoticeType, tvRetractExpand, tvTitle);
    }
    // Reached only by a break. getResourceName gives the package-qualified name of the missing id,
    // so the failure names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
