/*
 * Binds the views of the news_news_item_fragmnet layout to typed fields so callers can reach them
 * without their own findViewById calls. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated root to bind; both routes end in bind. bind looks
 * up each required id in a fixed order, wraps each included sub-layout in its own binding, and
 * hands everything to the private constructor. If any id is absent, the first one missing in that
 * order is reported through a NullPointerException naming the resource, so no instance is ever
 * built with a partial set of views.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.AiAlarmOrderHintBinding;
import com.belsato.cloudbirds.base.databinding.MsgAiAlarmAdBinding;
import com.belsato.cloudbirds.base.databinding.MsgSoundAiAlarmAdBinding;
import com.belsato.cloudbirds.base.databinding.NoMessageEmptyLayoutBinding;
import com.belsato.cloudbirds.news.R;
import com.ixroto.base.view.LoadMoreRecycler;
import com.ixroto.base.view.RefreshLayout;

/**
 * Holds one immutable reference per required view. Every field is final and non-null because the
 * only constructor is private and is reached only after bind has found every view.
 */
public final class NewsNewsItemFragmnetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the layout's LinearLayout
   * root rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTabContent;

  @NonNull
  public final FrameLayout frAlarmOrder;

  @NonNull
  public final HorizontalScrollView hsTabScroll;

  /**
   * Like the other binding-typed fields below, this holds a binding for an included sub-layout
   * rather than a View. Callers reach the included views through that binding's own fields.
   */
  @NonNull
  public final NewsAiAlarmAnalysisAdBinding iAiAlarmAnalysisLayout;

  @NonNull
  public final MsgAiAlarmAdBinding iAiAlarmLayout;

  @NonNull
  public final NewsAiAlarmUpdateLayoutBinding iAiAlarmUpdateLayout;

  @NonNull
  public final AiAlarmOrderHintBinding iAlarmOrderLayout;

  @NonNull
  public final NewsBottomCloudOrderAdBinding iBottomCloudOrderAdLayout;

  @NonNull
  public final NewsMsgCloudVideoAdBinding iCloudAdLayout;

  @NonNull
  public final NewsCloudOrderAdBinding iCloudOrderAdLayout;

  @NonNull
  public final NewsCustomizeCareEventsLayoutBinding iCustomizeCareEventsLayout;

  @NonNull
  public final NoMessageEmptyLayoutBinding iNoMessageAd;

  @NonNull
  public final NewsSecurityAiAdLayoutBinding iSecurityAiAdLayout;

  @NonNull
  public final MsgSoundAiAlarmAdBinding iSoundAiAlarmLayout;

  @NonNull
  public final NewsTagAiAlarmOrderHintBinding iTagAlarmLayout;

  @NonNull
  public final NewsTagAiAlarmSecurityOrderHintBinding iTagAlarmOrderLayout;

  /**
   * The plain view fields from here on hold the exact objects found in the inflated tree. Changing
   * their visibility, text or adapters changes the on-screen layout directly.
   */
  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivGoToAiAlarmClose;

  @NonNull
  public final ImageView ivLastDay;

  /**
   * Declared as AppCompatImageView, not ImageView. bind assigns the lookup result to a variable of
   * this type, so the layout's view at iv_loading must be that class or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final ImageView ivNextDay;

  @NonNull
  public final LinearLayout llAiSearch;

  @NonNull
  public final LinearLayout llDataLayout;

  @NonNull
  public final LinearLayout llGoToAiAlarmLayout;

  @NonNull
  public final LinearLayout llLoadingLayout;

  @NonNull
  public final LinearLayout llNavigationTag;

  /**
   * Despite the ll prefix, the type here is RelativeLayout, matching what bind casts the
   * ll_news_list_layout view to.
   */
  @NonNull
  public final RelativeLayout llNewsListLayout;

  /**
   * Typed as ScrollView. Code that treats it as a LinearLayout because of its prefix would not
   * compile against this field.
   */
  @NonNull
  public final ScrollView llNoMsg;

  @NonNull
  public final RelativeLayout rlKeyEventAi;

  @NonNull
  public final RefreshLayout rlRefreshLayout;

  @NonNull
  public final RecyclerView rvDetectionTag;

  @NonNull
  public final LoadMoreRecycler rvMessageList;

  @NonNull
  public final LoadMoreRecycler rvMessagePlayList;

  @NonNull
  public final RecyclerView rvTagList;

  @NonNull
  public final TextView tvAlarmAdTitle;

  @NonNull
  public final TextView tvAllAlarm;

  @NonNull
  public final TextView tvCurrentDate;

  @NonNull
  public final TextView tvCurrentDay;

  @NonNull
  public final TextView tvGoBuyAiAlarm;

  @NonNull
  public final TextView tvMyCare;

  @NonNull
  public final TextView tvNewsReload;

  @NonNull
  public final TextView tvNoMessageAd;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final View viewBottomLine;

  @NonNull
  public final View viewLineTop;

  @NonNull
  public final View viewSelectedIndicator;

  /**
   * Private, so bind is the only way to get an instance. The parameter order must match the
   * argument order in bind's return statement exactly. Several parameters share a type, so a swap
   * there would still compile but would bind the wrong views.
   */
  private NewsNewsItemFragmnetBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTabContent, @NonNull FrameLayout frAlarmOrder,
      @NonNull HorizontalScrollView hsTabScroll,
      @NonNull NewsAiAlarmAnalysisAdBinding iAiAlarmAnalysisLayout,
      @NonNull MsgAiAlarmAdBinding iAiAlarmLayout,
      @NonNull NewsAiAlarmUpdateLayoutBinding iAiAlarmUpdateLayout,
      @NonNull AiAlarmOrderHintBinding iAlarmOrderLayout,
      @NonNull NewsBottomCloudOrderAdBinding iBottomCloudOrderAdLayout,
      @NonNull NewsMsgCloudVideoAdBinding iCloudAdLayout,
      @NonNull NewsCloudOrderAdBinding iCloudOrderAdLayout,
      @NonNull NewsCustomizeCareEventsLayoutBinding iCustomizeCareEventsLayout,
      @NonNull NoMessageEmptyLayoutBinding iNoMessageAd,
      @NonNull NewsSecurityAiAdLayoutBinding iSecurityAiAdLayout,
      @NonNull MsgSoundAiAlarmAdBinding iSoundAiAlarmLayout,
      @NonNull NewsTagAiAlarmOrderHintBinding iTagAlarmLayout,
      @NonNull NewsTagAiAlarmSecurityOrderHintBinding iTagAlarmOrderLayout,
      @NonNull ImageView ivEdit, @NonNull ImageView ivGoToAiAlarmClose,
      @NonNull ImageView ivLastDay, @NonNull AppCompatImageView ivLoading,
      @NonNull ImageView ivNextDay, @NonNull LinearLayout llAiSearch,
      @NonNull LinearLayout llDataLayout, @NonNull LinearLayout llGoToAiAlarmLayout,
      @NonNull LinearLayout llLoadingLayout, @NonNull LinearLayout llNavigationTag,
      @NonNull RelativeLayout llNewsListLayout, @NonNull ScrollView llNoMsg,
      @NonNull RelativeLayout rlKeyEventAi, @NonNull RefreshLayout rlRefreshLayout,
      @NonNull RecyclerView rvDetectionTag, @NonNull LoadMoreRecycler rvMessageList,
      @NonNull LoadMoreRecycler rvMessagePlayList, @NonNull RecyclerView rvTagList,
      @NonNull TextView tvAlarmAdTitle, @NonNull TextView tvAllAlarm,
      @NonNull TextView tvCurrentDate, @NonNull TextView tvCurrentDay,
      @NonNull TextView tvGoBuyAiAlarm, @NonNull TextView tvMyCare, @NonNull TextView tvNewsReload,
      @NonNull TextView tvNoMessageAd, @NonNull TextView tvSearch, @NonNull View viewBottomLine,
      @NonNull View viewLineTop, @NonNull View viewSelectedIndicator) {
    // Plain one-to-one copies. No lookup or validation happens here; bind has already checked
    // every argument for null.
    this.rootView = rootView;
    this.clTabContent = clTabContent;
    this.frAlarmOrder = frAlarmOrder;
    this.hsTabScroll = hsTabScroll;
    this.iAiAlarmAnalysisLayout = iAiAlarmAnalysisLayout;
    this.iAiAlarmLayout = iAiAlarmLayout;
    this.iAiAlarmUpdateLayout = iAiAlarmUpdateLayout;
    this.iAlarmOrderLayout = iAlarmOrderLayout;
    this.iBottomCloudOrderAdLayout = iBottomCloudOrderAdLayout;
    this.iCloudAdLayout = iCloudAdLayout;
    this.iCloudOrderAdLayout = iCloudOrderAdLayout;
    this.iCustomizeCareEventsLayout = iCustomizeCareEventsLayout;
    this.iNoMessageAd = iNoMessageAd;
    this.iSecurityAiAdLayout = iSecurityAiAdLayout;
    this.iSoundAiAlarmLayout = iSoundAiAlarmLayout;
    this.iTagAlarmLayout = iTagAlarmLayout;
    this.iTagAlarmOrderLayout = iTagAlarmOrderLayout;
    this.ivEdit = ivEdit;
    this.ivGoToAiAlarmClose = ivGoToAiAlarmClose;
    this.ivLastDay = ivLastDay;
    this.ivLoading = ivLoading;
    this.ivNextDay = ivNextDay;
    this.llAiSearch = llAiSearch;
    this.llDataLayout = llDataLayout;
    this.llGoToAiAlarmLayout = llGoToAiAlarmLayout;
    this.llLoadingLayout = llLoadingLayout;
    this.llNavigationTag = llNavigationTag;
    this.llNewsListLayout = llNewsListLayout;
    this.llNoMsg = llNoMsg;
    this.rlKeyEventAi = rlKeyEventAi;
    this.rlRefreshLayout = rlRefreshLayout;
    this.rvDetectionTag = rvDetectionTag;
    this.rvMessageList = rvMessageList;
    this.rvMessagePlayList = rvMessagePlayList;
    this.rvTagList = rvTagList;
    this.tvAlarmAdTitle = tvAlarmAdTitle;
    this.tvAllAlarm = tvAllAlarm;
    this.tvCurrentDate = tvCurrentDate;
    this.tvCurrentDay = tvCurrentDay;
    this.tvGoBuyAiAlarm = tvGoBuyAiAlarm;
    this.tvMyCare = tvMyCare;
    this.tvNewsReload = tvNewsReload;
    this.tvNoMessageAd = tvNoMessageAd;
    this.tvSearch = tvSearch;
    this.viewBottomLine = viewBottomLine;
    this.viewLineTop = viewLineTop;
    this.viewSelectedIndicator = viewSelectedIndicator;
  }

  /**
   * Satisfies ViewBinding by returning the root held since construction. It is narrowed to
   * LinearLayout because bind casts the root to that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The layout's root-level layout params are then not
   * resolved against any container, which suits callers that will add the root themselves.
   */
  @NonNull
  public static NewsNewsItemFragmnetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent must be non-null whenever attachToParent is true, because the view is added to it
   * directly. Passing false to the inflater keeps the returned view as the layout's own root even
   * when attaching; with true the inflater would return the parent, and bind would then search and
   * cast the wrong view.
   */
  @NonNull
  public static NewsNewsItemFragmnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is still passed so the inflater can build layout params for the root from
    // the parent's type, even though attachment is done by hand below.
    View root = inflater.inflate(R.layout.news_news_item_fragmnet, parent, false);
    if (attachToParent) {
      // Attachment happens before bind. If bind then throws for a missing view, the root has
      // already been added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root view, whether from inflate or from a layout inflated elsewhere. The root
   * must be a LinearLayout because of the cast at the end, and it must contain every listed id
   * somewhere among its descendants.
   */
  @NonNull
  public static NewsNewsItemFragmnetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    // The labelled block gives one shared failure exit. Every successful path returns from inside
    // it, so the code after the block runs only when some lookup returned null.
    missingId: {
      // id is updated before each lookup so that, at the moment of a break, it still holds the id
      // that failed. The checks run in a fixed order, and only the first failure is reported. For
      // example, if both iv_edit and tv_search were absent, the message would name iv_edit because
      // it is checked earlier.
      id = R.id.cl_tab_content;
      // ViewBindings.findChildViewById searches the root's descendants for the id and returns null
      // when nothing matches. The generic result is cast on assignment, so a view of the wrong
      // class fails here with ClassCastException instead of the missing-view message.
      ConstraintLayout clTabContent = ViewBindings.findChildViewById(rootView, id);
      if (clTabContent == null) {
        break missingId;
      }

      id = R.id.fr_alarm_order;
      FrameLayout frAlarmOrder = ViewBindings.findChildViewById(rootView, id);
      if (frAlarmOrder == null) {
        break missingId;
      }

      id = R.id.hs_tab_scroll;
      HorizontalScrollView hsTabScroll = ViewBindings.findChildViewById(rootView, id);
      if (hsTabScroll == null) {
        break missingId;
      }

      id = R.id.i_ai_alarm_analysis_layout;
      // Included layouts are first found as plain Views, since only their presence is checked
      // here. Their typed views are resolved by the nested binding in the next step.
      View iAiAlarmAnalysisLayout = ViewBindings.findChildViewById(rootView, id);
      if (iAiAlarmAnalysisLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, before later ids are checked. Any
      // exception it throws leaves this method at once, ahead of any missing-view report for later
      // ids.
      NewsAiAlarmAnalysisAdBinding binditAiAlarmAnalysisLayout = NewsAiAlarmAnalysisAdBinding.bind(iAiAlarmAnalysisLayout);

      id = R.id.i_ai_alarm_layout;
      View iAiAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (iAiAlarmLayout == null) {
        break missingId;
      }
      MsgAiAlarmAdBinding binditAiAlarmLayout = MsgAiAlarmAdBinding.bind(iAiAlarmLayout);

      id = R.id.i_ai_alarm_update_layout;
      View iAiAlarmUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (iAiAlarmUpdateLayout == null) {
        break missingId;
      }
      NewsAiAlarmUpdateLayoutBinding binditAiAlarmUpdateLayout = NewsAiAlarmUpdateLayoutBinding.bind(iAiAlarmUpdateLayout);

      id = R.id.i_alarm_order_layout;
      View iAlarmOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (iAlarmOrderLayout == null) {
        break missingId;
      }
      AiAlarmOrderHintBinding binditAlarmOrderLayout = AiAlarmOrderHintBinding.bind(iAlarmOrderLayout);

      id = R.id.i_bottom_cloud_order_ad_layout;
      View iBottomCloudOrderAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (iBottomCloudOrderAdLayout == null) {
        break missingId;
      }
      NewsBottomCloudOrderAdBinding binditBottomCloudOrderAdLayout = NewsBottomCloudOrderAdBinding.bind(iBottomCloudOrderAdLayout);

      id = R.id.i_cloud_ad_layout;
      View iCloudAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (iCloudAdLayout == null) {
        break missingId;
      }
      NewsMsgCloudVideoAdBinding binditCloudAdLayout = NewsMsgCloudVideoAdBinding.bind(iCloudAdLayout);

      id = R.id.i_cloud_order_ad_layout;
      View iCloudOrderAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (iCloudOrderAdLayout == null) {
        break missingId;
      }
      NewsCloudOrderAdBinding binditCloudOrderAdLayout = NewsCloudOrderAdBinding.bind(iCloudOrderAdLayout);

      id = R.id.i_customize_care_events_layout;
      View iCustomizeCareEventsLayout = ViewBindings.findChildViewById(rootView, id);
      if (iCustomizeCareEventsLayout == null) {
        break missingId;
      }
      NewsCustomizeCareEventsLayoutBinding binditCustomizeCareEventsLayout = NewsCustomizeCareEventsLayoutBinding.bind(iCustomizeCareEventsLayout);

      id = R.id.i_no_message_ad;
      View iNoMessageAd = ViewBindings.findChildViewById(rootView, id);
      if (iNoMessageAd == null) {
        break missingId;
      }
      // This included layout comes from a binding class in another module's package, yet it is
      // bound the same way as this module's own includes.
      NoMessageEmptyLayoutBinding binditNoMessageAd = NoMessageEmptyLayoutBinding.bind(iNoMessageAd);

      id = R.id.i_security_ai_ad_layout;
      View iSecurityAiAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (iSecurityAiAdLayout == null) {
        break missingId;
      }
      NewsSecurityAiAdLayoutBinding binditSecurityAiAdLayout = NewsSecurityAiAdLayoutBinding.bind(iSecurityAiAdLayout);

      id = R.id.i_sound_ai_alarm_layout;
      View iSoundAiAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (iSoundAiAlarmLayout == null) {
        break missingId;
      }
      MsgSoundAiAlarmAdBinding binditSoundAiAlarmLayout = MsgSoundAiAlarmAdBinding.bind(iSoundAiAlarmLayout);

      id = R.id.i_tag_alarm_layout;
      View iTagAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (iTagAlarmLayout == null) {
        break missingId;
      }
      NewsTagAiAlarmOrderHintBinding binditTagAlarmLayout = NewsTagAiAlarmOrderHintBinding.bind(iTagAlarmLayout);

      id = R.id.i_tag_alarm_order_layout;
      View iTagAlarmOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (iTagAlarmOrderLayout == null) {
        break missingId;
      }
      NewsTagAiAlarmSecurityOrderHintBinding binditTagAlarmOrderLayout = NewsTagAiAlarmSecurityOrderHintBinding.bind(iTagAlarmOrderLayout);

      // From here the lookups are plain views with no nested binding. Each check follows the same
      // assign, look up, and break-on-null pattern.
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

      id = R.id.iv_last_day;
      ImageView ivLastDay = ViewBindings.findChildViewById(rootView, id);
      if (ivLastDay == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      AppCompatImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_next_day;
      ImageView ivNextDay = ViewBindings.findChildViewById(rootView, id);
      if (ivNextDay == null) {
        break missingId;
      }

      id = R.id.ll_ai_search;
      LinearLayout llAiSearch = ViewBindings.findChildViewById(rootView, id);
      if (llAiSearch == null) {
        break missingId;
      }

      id = R.id.ll_data_layout;
      LinearLayout llDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDataLayout == null) {
        break missingId;
      }

      id = R.id.ll_go_to_ai_alarm_layout;
      LinearLayout llGoToAiAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (llGoToAiAlarmLayout == null) {
        break missingId;
      }

      id = R.id.ll_loading_layout;
      LinearLayout llLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingLayout == null) {
        break missingId;
      }

      id = R.id.ll_navigation_tag;
      LinearLayout llNavigationTag = ViewBindings.findChildViewById(rootView, id);
      if (llNavigationTag == null) {
        break missingId;
      }

      id = R.id.ll_news_list_layout;
      // The cast target here is RelativeLayout. The view at ll_news_list_layout must be one,
      // regardless of its prefix.
      RelativeLayout llNewsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNewsListLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_msg;
      // The view at ll_no_msg must be a ScrollView for this assignment to succeed.
      ScrollView llNoMsg = ViewBindings.findChildViewById(rootView, id);
      if (llNoMsg == null) {
        break missingId;
      }

      id = R.id.rl_key_event_ai;
      RelativeLayout rlKeyEventAi = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyEventAi == null) {
        break missingId;
      }

      id = R.id.rl_refresh_layout;
      // The lookup result is assigned as RefreshLayout, so the layout's view at rl_refresh_layout
      // must be of that class for bind to succeed.
      RefreshLayout rlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_detection_tag;
      RecyclerView rvDetectionTag = ViewBindings.findChildViewById(rootView, id);
      if (rvDetectionTag == null) {
        break missingId;
      }

      id = R.id.rv_message_list;
      // Both message lists are taken as LoadMoreRecycler, while rv_detection_tag and rv_tag_list
      // stay plain RecyclerView. Each view in the layout must match its own declared type.
      LoadMoreRecycler rvMessageList = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageList == null) {
        break missingId;
      }

      id = R.id.rv_message_play_list;
      LoadMoreRecycler rvMessagePlayList = ViewBindings.findChildViewById(rootView, id);
      if (rvMessagePlayList == null) {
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

      id = R.id.tv_all_alarm;
      TextView tvAllAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAllAlarm == null) {
        break missingId;
      }

      id = R.id.tv_current_date;
      TextView tvCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDate == null) {
        break missingId;
      }

      id = R.id.tv_current_day;
      TextView tvCurrentDay = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDay == null) {
        break missingId;
      }

      id = R.id.tv_go_buy_ai_alarm;
      TextView tvGoBuyAiAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBuyAiAlarm == null) {
        break missingId;
      }

      id = R.id.tv_my_care;
      TextView tvMyCare = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCare == null) {
        break missingId;
      }

      id = R.id.tv_news_reload;
      TextView tvNewsReload = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsReload == null) {
        break missingId;
      }

      id = R.id.tv_no_message_ad;
      TextView tvNoMessageAd = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMessageAd == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      // Typed as plain View, so no class requirement applies here beyond the id being present.
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      id = R.id.view_line_top;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      id = R.id.view_selected_indicator;
      View viewSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedIndicator == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so all arguments are non-null. The root is cast
      // to LinearLayout here, and a root of any other class throws ClassCastException even though
      // all children were found.
      return new NewsNewsItemFragmnetBinding((LinearLayout) rootView, clTabContent, frAlarmOrder,
          hsTabScroll, binditAiAlarmAnalysisLayout, binditAiAlarmLayout, binditAiAlarmUpdateLayout,
          binditAlarmOrderLayout, binditBottomCloudOrderAdLayout, binditCloudAdLayout,
          binditCloudOrderAdLayout, binditCustomizeCareEventsLayout, binditNoMessageAd,
          binditSecurityAiAdLayout, binditSoundAiAlarmLayout, binditTagAlarmLayout,
          binditTagAlarmOrderLayout, ivEdit, ivGoToAiAlarmClose, ivLastDay, ivLoading, ivNextDay,
          llAiSearch, llDataLayout, llGoToAiAlarmLayout, llLoadingLayout, llNavigationTag,
          llNewsListLayout, llNoMsg, rlKeyEventAi, rlRefreshLayout, rvDetectionTag, rvMessageList,
          rvMessagePlayList, rvTagList, tvAlarmAdTitle, tvAllAlarm, tvCurrentDate, tvCurrentDay,
          tvGoBuyAiAlarm, tvMyCare, tvNewsReload, tvNoMessageAd, tvSearch, viewBottomLine,
          viewLineTop, viewSelectedIndicator);
    }
    // Turns the numeric id that caused the break into its resource name through the root's
    // Resources, so the message names the missing view in readable form instead of as a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException carrying the resource name, the one
    // exception this method raises on its own for an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
