/*
 * Connects the views of the news_news_fragment layout to typed, final fields so callers can reach
 * them without their own findViewById calls. Control flows from either inflate overload into bind,
 * which looks up every required ID under the supplied root in a fixed order and passes the results
 * to the private constructor. Included sub-layouts are not exposed as raw views; bind wraps each
 * one in its own binding class, so their children are reached through those nested objects. If any
 * lookup comes back null, bind stops at that point and throws a NullPointerException naming the
 * resource that could not be found. Once built, an instance never changes, because every field is
 * final and is set exactly once.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.MsgAiAlarmAdBinding;
import com.belsato.cloudbirds.base.databinding.MsgSoundAiAlarmAdBinding;
import com.belsato.cloudbirds.base.databinding.NoMessageEmptyLayoutBinding;
import com.belsato.cloudbirds.news.R;
import com.ixroto.base.view.LoadMoreRecycler;
import com.ixroto.base.view.RefreshLayout;

/**
 * Holds one reference per view or included layout that the fragment code touches, and satisfies
 * ViewBinding by returning the layout's root LinearLayout from getRoot.
 */
public final class NewsNewsFragmentBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it already typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNowBind;

  @NonNull
  public final FrameLayout flContentLayout;

  @NonNull
  public final FrameLayout flTitleLayout;

  @NonNull
  public final FrameLayout frAlarmOrder;

  /**
   * Each field whose type ends in Binding wraps an included sub-layout rather than a single
   * widget, so its child views are reached one level down through that object.
   */
  @NonNull
  public final NewsAiAlarmAnalysisAdBinding iAiAlarmAnalysisLayout;

  @NonNull
  public final MsgAiAlarmAdBinding iAiAlarmLayout;

  @NonNull
  public final NewsAiAlarmOrderHintBinding iAlarmOrderLayout;

  @NonNull
  public final NewsBottomCloudOrderAdBinding iBottomCloudOrderAdLayout;

  @NonNull
  public final NewsMsgCloudVideoAdBinding iCloudAdLayout;

  @NonNull
  public final NewsCloudOrderAdBinding iCloudOrderAdLayout;

  @NonNull
  public final NoMessageEmptyLayoutBinding iNoMessageAd;

  @NonNull
  public final NewsPointBaseMapBgBinding iPointBaseMapBg;

  @NonNull
  public final MsgSoundAiAlarmAdBinding iSoundAiAlarmLayout;

  @NonNull
  public final NewsTagAiAlarmOrderHintBinding iTagAlarmOrderLayout;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivGoToAiAlarmClose;

  @NonNull
  public final ImageView ivNoSummaryHint;

  @NonNull
  public final ImageView ivQianXun;

  @NonNull
  public final LinearLayout llDeviceDateLayout;

  @NonNull
  public final LinearLayout llGoToAiAlarmLayout;

  @NonNull
  public final LinearLayout llLoadingSummaryHint;

  @NonNull
  public final LinearLayout llMessageLayout;

  @NonNull
  public final LinearLayout llNavigationTag;

  @NonNull
  public final LinearLayout llNoDeviceLayout;

  /**
   * Declared as a ScrollView despite its ll prefix, so only ScrollView and FrameLayout methods
   * apply; bind fails on a class cast if the layout gives this ID any other type.
   */
  @NonNull
  public final ScrollView llNoMsg;

  @NonNull
  public final LinearLayout llNoSummaryHint;

  /**
   * A RelativeLayout, unlike the LinearLayout its prefix suggests, while llSearchLayout below is a
   * FrameLayout; the field type, not the name, decides which layout parameters apply to its
   * children.
   */
  @NonNull
  public final RelativeLayout llSearch;

  @NonNull
  public final FrameLayout llSearchLayout;

  @NonNull
  public final LinearLayout llSummaryHint;

  @NonNull
  public final LinearLayout llSummaryList;

  @NonNull
  public final RelativeLayout rlKeyEventAi;

  /**
   * Typed with the library's RefreshLayout and LoadMoreRecycler classes, so the view in the XML
   * must be that class or a subclass of it.
   */
  @NonNull
  public final RefreshLayout rlRefreshLayout;

  @NonNull
  public final RecyclerView rvDetectionTag;

  @NonNull
  public final LoadMoreRecycler rvMessageList;

  @NonNull
  public final RecyclerView rvSummaryList;

  @NonNull
  public final RecyclerView rvTagList;

  @NonNull
  public final TextView tvAlarmAdTitle;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvGoBuyAiAlarm;

  @NonNull
  public final TextView tvLocad;

  @NonNull
  public final TextView tvNoMessageAd;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchEvent;

  @NonNull
  public final TextView tvWelcomePop;

  /**
   * Typed as plain View, so any widget class carrying this ID satisfies the binding.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so bind is the only way in, and every instance therefore has all references non-null;
   * the parameter order must match the argument order of the single call in bind exactly, since
   * several neighbouring parameters share a type and a swap would still compile.
   */
  private NewsNewsFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnNowBind,
      @NonNull FrameLayout flContentLayout, @NonNull FrameLayout flTitleLayout,
      @NonNull FrameLayout frAlarmOrder, @NonNull NewsAiAlarmAnalysisAdBinding iAiAlarmAnalysisLayout,
      @NonNull MsgAiAlarmAdBinding iAiAlarmLayout, @NonNull NewsAiAlarmOrderHintBinding iAlarmOrderLayout,
      @NonNull NewsBottomCloudOrderAdBinding iBottomCloudOrderAdLayout,
      @NonNull NewsMsgCloudVideoAdBinding iCloudAdLayout,
      @NonNull NewsCloudOrderAdBinding iCloudOrderAdLayout,
      @NonNull NoMessageEmptyLayoutBinding iNoMessageAd,
      @NonNull NewsPointBaseMapBgBinding iPointBaseMapBg,
      @NonNull MsgSoundAiAlarmAdBinding iSoundAiAlarmLayout,
      @NonNull NewsTagAiAlarmOrderHintBinding iTagAlarmOrderLayout, @NonNull ImageView ivEdit,
      @NonNull ImageView ivGoToAiAlarmClose, @NonNull ImageView ivNoSummaryHint,
      @NonNull ImageView ivQianXun, @NonNull LinearLayout llDeviceDateLayout,
      @NonNull LinearLayout llGoToAiAlarmLayout, @NonNull LinearLayout llLoadingSummaryHint,
      @NonNull LinearLayout llMessageLayout, @NonNull LinearLayout llNavigationTag,
      @NonNull LinearLayout llNoDeviceLayout, @NonNull ScrollView llNoMsg,
      @NonNull LinearLayout llNoSummaryHint, @NonNull RelativeLayout llSearch,
      @NonNull FrameLayout llSearchLayout, @NonNull LinearLayout llSummaryHint,
      @NonNull LinearLayout llSummaryList, @NonNull RelativeLayout rlKeyEventAi,
      @NonNull RefreshLayout rlRefreshLayout, @NonNull RecyclerView rvDetectionTag,
      @NonNull LoadMoreRecycler rvMessageList, @NonNull RecyclerView rvSummaryList,
      @NonNull RecyclerView rvTagList, @NonNull TextView tvAlarmAdTitle,
      @NonNull TextView tvAllSelect, @NonNull TextView tvCancel, @NonNull TextView tvDate,
      @NonNull TextView tvDeviceName, @NonNull TextView tvGoBuyAiAlarm, @NonNull TextView tvLocad,
      @NonNull TextView tvNoMessageAd, @NonNull TextView tvReload, @NonNull TextView tvSearch,
      @NonNull TextView tvSearchEvent, @NonNull TextView tvWelcomePop, @NonNull View vLine) {
    // Plain one-to-one assignments with no checks; bind has already rejected nulls before this
    // point.
    this.rootView = rootView;
    this.btnNowBind = btnNowBind;
    this.flContentLayout = flContentLayout;
    this.flTitleLayout = flTitleLayout;
    this.frAlarmOrder = frAlarmOrder;
    this.iAiAlarmAnalysisLayout = iAiAlarmAnalysisLayout;
    this.iAiAlarmLayout = iAiAlarmLayout;
    this.iAlarmOrderLayout = iAlarmOrderLayout;
    this.iBottomCloudOrderAdLayout = iBottomCloudOrderAdLayout;
    this.iCloudAdLayout = iCloudAdLayout;
    this.iCloudOrderAdLayout = iCloudOrderAdLayout;
    this.iNoMessageAd = iNoMessageAd;
    this.iPointBaseMapBg = iPointBaseMapBg;
    this.iSoundAiAlarmLayout = iSoundAiAlarmLayout;
    this.iTagAlarmOrderLayout = iTagAlarmOrderLayout;
    this.ivEdit = ivEdit;
    this.ivGoToAiAlarmClose = ivGoToAiAlarmClose;
    this.ivNoSummaryHint = ivNoSummaryHint;
    this.ivQianXun = ivQianXun;
    this.llDeviceDateLayout = llDeviceDateLayout;
    this.llGoToAiAlarmLayout = llGoToAiAlarmLayout;
    this.llLoadingSummaryHint = llLoadingSummaryHint;
    this.llMessageLayout = llMessageLayout;
    this.llNavigationTag = llNavigationTag;
    this.llNoDeviceLayout = llNoDeviceLayout;
    this.llNoMsg = llNoMsg;
    this.llNoSummaryHint = llNoSummaryHint;
    this.llSearch = llSearch;
    this.llSearchLayout = llSearchLayout;
    this.llSummaryHint = llSummaryHint;
    this.llSummaryList = llSummaryList;
    this.rlKeyEventAi = rlKeyEventAi;
    this.rlRefreshLayout = rlRefreshLayout;
    this.rvDetectionTag = rvDetectionTag;
    this.rvMessageList = rvMessageList;
    this.rvSummaryList = rvSummaryList;
    this.rvTagList = rvTagList;
    this.tvAlarmAdTitle = tvAlarmAdTitle;
    this.tvAllSelect = tvAllSelect;
    this.tvCancel = tvCancel;
    this.tvDate = tvDate;
    this.tvDeviceName = tvDeviceName;
    this.tvGoBuyAiAlarm = tvGoBuyAiAlarm;
    this.tvLocad = tvLocad;
    this.tvNoMessageAd = tvNoMessageAd;
    this.tvReload = tvReload;
    this.tvSearch = tvSearch;
    this.tvSearchEvent = tvSearchEvent;
    this.tvWelcomePop = tvWelcomePop;
    this.vLine = vLine;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, which is valid only because bind casts
   * the root to LinearLayout before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root's layout_ attributes are not
   * resolved against any container until the caller adds the root somewhere.
   */
  @NonNull
  public static NewsNewsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
   * add the inflated root.
   */
  @NonNull
  public static NewsNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's own root rather than the
    // parent; bind needs that root both to search under and to cast to LinearLayout.
    View root = inflater.inflate(R.layout.news_news_fragment, parent, false);
    // Attaching by hand after inflation keeps the returned view as the layout root while still
    // honouring the caller's request; the view is added before bind runs, so a later binding
    // failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view therefore surfaces from inflate as the same NullPointerException bind throws.
    return bind(root);
  }

  /**
   * Usable on a root inflated elsewhere, as long as that root is a LinearLayout holding every ID
   * below; ViewBindings.findChildViewById searches the root's children and their descendants, so
   * the IDs must sit beneath rootView rather than on it.
   */
  @NonNull
  public static NewsNewsFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // The local id is reassigned before each lookup, so when a break leaves the block it still
    // holds the ID that failed; for example, if tv_cancel is absent, every lookup up to
    // tv_all_select succeeds, id is then set to R.id.tv_cancel, the lookup returns null, and the
    // exception names tv_cancel.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so only the first missing view is
      // ever reported even when several are absent.
      id = R.id.btn_now_bind;
      // The generic return type is inferred from the local's declared type, so a view that exists
      // under this ID but has another class throws ClassCastException here rather than being
      // reported as missing.
      Button btnNowBind = ViewBindings.findChildViewById(rootView, id);
      if (btnNowBind == null) {
        break missingId;
      }

      id = R.id.fl_content_layout;
      FrameLayout flContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (flContentLayout == null) {
        break missingId;
      }

      id = R.id.fl_title_layout;
      FrameLayout flTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (flTitleLayout == null) {
        break missingId;
      }

      id = R.id.fr_alarm_order;
      FrameLayout frAlarmOrder = ViewBindings.findChildViewById(rootView, id);
      if (frAlarmOrder == null) {
        break missingId;
      }

      // Included layouts are fetched as plain View, since only their own binding class knows their
      // internal structure.
      id = R.id.i_ai_alarm_analysis_layout;
      View iAiAlarmAnalysisLayout = ViewBindings.findChildViewById(rootView, id);
      if (iAiAlarmAnalysisLayout == null) {
        break missingId;
      }
      // The nested bind runs right away, so a missing child inside the included layout makes that
      // binding throw its own exception before any later ID here is checked.
      NewsAiAlarmAnalysisAdBinding binding_iAiAlarmAnalysisLayout = NewsAiAlarmAnalysisAdBinding.bind(iAiAlarmAnalysisLayout);

      id = R.id.i_ai_alarm_layout;
      View iAiAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (iAiAlarmLayout == null) {
        break missingId;
      }
      // This binding class comes from the base module but is applied the same way: found by ID
      // under this root, then bound in place.
      MsgAiAlarmAdBinding binding_iAiAlarmLayout = MsgAiAlarmAdBinding.bind(iAiAlarmLayout);

      id = R.id.i_alarm_order_layout;
      View iAlarmOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (iAlarmOrderLayout == null) {
        break missingId;
      }
      NewsAiAlarmOrderHintBinding binding_iAlarmOrderLayout = NewsAiAlarmOrderHintBinding.bind(iAlarmOrderLayout);

      id = R.id.i_bottom_cloud_order_ad_layout;
      View iBottomCloudOrderAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (iBottomCloudOrderAdLayout == null) {
        break missingId;
      }
      NewsBottomCloudOrderAdBinding binding_iBottomCloudOrderAdLayout = NewsBottomCloudOrderAdBinding.bind(iBottomCloudOrderAdLayout);

      id = R.id.i_cloud_ad_layout;
      View iCloudAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (iCloudAdLayout == null) {
        break missingId;
      }
      NewsMsgCloudVideoAdBinding binding_iCloudAdLayout = NewsMsgCloudVideoAdBinding.bind(iCloudAdLayout);

      id = R.id.i_cloud_order_ad_layout;
      View iCloudOrderAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (iCloudOrderAdLayout == null) {
        break missingId;
      }
      NewsCloudOrderAdBinding binding_iCloudOrderAdLayout = NewsCloudOrderAdBinding.bind(iCloudOrderAdLayout);

      id = R.id.i_no_message_ad;
      View iNoMessageAd = ViewBindings.findChildViewById(rootView, id);
      if (iNoMessageAd == null) {
        break missingId;
      }
      // As with the other includes, the nested binding is stored in place of the raw view, so the
      // included root itself is reachable only through the nested object's getRoot.
      NoMessageEmptyLayoutBinding binding_iNoMessageAd = NoMessageEmptyLayoutBinding.bind(iNoMessageAd);

      id = R.id.i_point_base_map_bg;
      View iPointBaseMapBg = ViewBindings.findChildViewById(rootView, id);
      if (iPointBaseMapBg == null) {
        break missingId;
      }
      NewsPointBaseMapBgBinding binding_iPointBaseMapBg = NewsPointBaseMapBgBinding.bind(iPointBaseMapBg);

      id = R.id.i_sound_ai_alarm_layout;
      View iSoundAiAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (iSoundAiAlarmLayout == null) {
        break missingId;
      }
      MsgSoundAiAlarmAdBinding binding_iSoundAiAlarmLayout = MsgSoundAiAlarmAdBinding.bind(iSoundAiAlarmLayout);

      id = R.id.i_tag_alarm_order_layout;
      View iTagAlarmOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (iTagAlarmOrderLayout == null) {
        break missingId;
      }
      NewsTagAiAlarmOrderHintBinding binding_iTagAlarmOrderLayout = NewsTagAiAlarmOrderHintBinding.bind(iTagAlarmOrderLayout);

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_go_to_ai_alarm_close;
      ImageView ivGoToAiAlarmClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToAiAlarmClose == null) {
        break missingId;
      }

      id = R.id.iv_no_summary_hint;
      ImageView ivNoSummaryHint = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSummaryHint == null) {
        break missingId;
      }

      id = R.id.iv_qian_xun;
      ImageView ivQianXun = ViewBindings.findChildViewById(rootView, id);
      if (ivQianXun == null) {
        break missingId;
      }

      id = R.id.ll_device_date_layout;
      LinearLayout llDeviceDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceDateLayout == null) {
        break missingId;
      }

      id = R.id.ll_go_to_ai_alarm_layout;
      LinearLayout llGoToAiAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (llGoToAiAlarmLayout == null) {
        break missingId;
      }

      id = R.id.ll_loading_summary_hint;
      LinearLayout llLoadingSummaryHint = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingSummaryHint == null) {
        break missingId;
      }

      id = R.id.ll_message_layout;
      LinearLayout llMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMessageLayout == null) {
        break missingId;
      }

      id = R.id.ll_navigation_tag;
      LinearLayout llNavigationTag = ViewBindings.findChildViewById(rootView, id);
      if (llNavigationTag == null) {
        break missingId;
      }

      id = R.id.ll_no_device_layout;
      LinearLayout llNoDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoDeviceLayout == null) {
        break missingId;
      }

      // Must be a ScrollView in the layout, or the assignment to this typed local fails with a
      // class cast.
      id = R.id.ll_no_msg;
      ScrollView llNoMsg = ViewBindings.findChildViewById(rootView, id);
      if (llNoMsg == null) {
        break missingId;
      }

      id = R.id.ll_no_summary_hint;
      LinearLayout llNoSummaryHint = ViewBindings.findChildViewById(rootView, id);
      if (llNoSummaryHint == null) {
        break missingId;
      }

      id = R.id.ll_search;
      RelativeLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_layout;
      FrameLayout llSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSearchLayout == null) {
        break missingId;
      }

      id = R.id.ll_summary_hint;
      LinearLayout llSummaryHint = ViewBindings.findChildViewById(rootView, id);
      if (llSummaryHint == null) {
        break missingId;
      }

      id = R.id.ll_summary_list;
      LinearLayout llSummaryList = ViewBindings.findChildViewById(rootView, id);
      if (llSummaryList == null) {
        break missingId;
      }

      id = R.id.rl_key_event_ai;
      RelativeLayout rlKeyEventAi = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyEventAi == null) {
        break missingId;
      }

      // The lookup succeeds only if the view under this ID is an instance of the library's
      // RefreshLayout.
      id = R.id.rl_refresh_layout;
      RefreshLayout rlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_detection_tag;
      RecyclerView rvDetectionTag = ViewBindings.findChildViewById(rootView, id);
      if (rvDetectionTag == null) {
        break missingId;
      }

      // Same rule for the message list: the view under rv_message_list must be a LoadMoreRecycler,
      // not just any RecyclerView.
      id = R.id.rv_message_list;
      LoadMoreRecycler rvMessageList = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageList == null) {
        break missingId;
      }

      id = R.id.rv_summary_list;
      RecyclerView rvSummaryList = ViewBindings.findChildViewById(rootView, id);
      if (rvSummaryList == null) {
        break missingId;
      }

      id = R.id.rv_tag_list;
      RecyclerView rvTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvTagList == null) {
        break missingId;
      }

      id = R.id.tv_alarm_ad_title;
      TextView tvAlarmAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_go_buy_ai_alarm;
      TextView tvGoBuyAiAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBuyAiAlarm == null) {
        break missingId;
      }

      id = R.id.tv_locad;
      TextView tvLocad = ViewBindings.findChildViewById(rootView, id);
      if (tvLocad == null) {
        break missingId;
      }

      id = R.id.tv_no_message_ad;
      TextView tvNoMessageAd = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMessageAd == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_event;
      TextView tvSearchEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEvent == null) {
        break missingId;
      }

      id = R.id.tv_welcome_pop;
      TextView tvWelcomePop = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomePop == null) {
        break missingId;
      }

      // Last lookup; because the local is typed View, only a null result can stop it here.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a LinearLayout
      // and throws ClassCastException otherwise, after all child lookups have already passed.
      return new NewsNewsFragmentBinding((LinearLayout) rootView, btnNowBind, flContentLayout,
          flTitleLayout, frAlarmOrder, binding_iAiAlarmAnalysisLayout, binding_iAiAlarmLayout,
          binding_iAlarmOrderLayout, binding_iBottomCloudOrderAdLayout, binding_iCloudAdLayout,
          binding_iCloudOrderAdLayout, binding_iNoMessageAd, binding_iPointBaseMapBg,
          binding_iSoundAiAlarmLayout, binding_iTagAlarmOrderLayout, ivEdit, ivGoToAiAlarmClose,
          ivNoSummaryHint, ivQianXun, llDeviceDateLayout, llGoToAiAlarmLayout, llLoadingSummaryHint,
          llMessageLayout, llNavigationTag, llNoDeviceLayout, llNoMsg, llNoSummaryHint, llSearch,
          llSearchLayout, llSummaryHint, llSummaryList, rlKeyEventAi, rlRefreshLayout,
          rvDetectionTag, rvMessageList, rvSummaryList, rvTagList, tvAlarmAdTitle, tvAllSelect,
          tvCancel, tvDate, tvDeviceName, tvGoBuyAiAlarm, tvLocad, tvNoMessageAd, tvReload, tvSearch,
          tvSearchEvent, tvWelcomePop, vLine);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into the package:type/entry form, so the message shows the XML name rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view; callers of inflate and bind see this same
    // exception type whichever view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
