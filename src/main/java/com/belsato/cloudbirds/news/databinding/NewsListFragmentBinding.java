/*
 * Binds the news list screen's layout, rooted at a LinearLayout, to typed references for its plain
 * views and to nested bindings for ten included sub-layouts. Both inflate overloads end in bind,
 * which looks up 36 children in a fixed order. For each included sub-layout, bind finds the
 * sub-layout's root view and immediately passes it to that sub-layout's own bind. The first absent
 * view stops the whole process with a NullPointerException naming its id, so a returned binding
 * has found every view it lists. The binding only holds references into the view tree rooted at
 * the view given to bind.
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
import com.belsato.cloudbirds.base.databinding.NoMessageEmptyLayoutBinding;
import com.belsato.cloudbirds.news.R;
import com.ixroto.base.view.LoadMoreRecycler;
import com.ixroto.base.view.RefreshLayout;

public final class NewsListFragmentBinding implements ViewBinding {
  /**
   * The layout's root, exposed only through getRoot. bind casts the view it receives to
   * LinearLayout before it is stored here.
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
   * This is the first of ten fields that hold bindings of included sub-layouts rather than views.
   * Each one was built by its binding type's bind from the view found under the matching include
   * id.
   */
  @NonNull
  public final NewsAiAlarmAdLayoutBinding iAiAlarmUpdateLayout;

  /**
   * This field and iNoMessageAd use binding types imported from
   * com.belsato.cloudbirds.base.databinding, while the other eight nested bindings share this
   * class's package.
   */
  @NonNull
  public final AiAlarmOrderHintBinding iAlarmOrderLayout;

  @NonNull
  public final NewsAllAlarmNotOpenLayoutBinding iAllAlarmNotOpenLayout;

  @NonNull
  public final NewsBottomCloudOrderAdBinding iBottomCloudOrderAdLayout;

  @NonNull
  public final NewsMsgCloudVideoAdBinding iCloudAdLayout;

  @NonNull
  public final NewsCloudOrderAdBinding iCloudOrderAdLayout;

  @NonNull
  public final NewsCustomCareEventBinding iCustomCareEventLayout;

  @NonNull
  public final NewsMyCareEventLayoutBinding iMyCareEventLayout;

  @NonNull
  public final NoMessageEmptyLayoutBinding iNoMessageAd;

  @NonNull
  public final NewsTagAiAlarmSecurityOrderHintBinding iTagAlarmOrderLayout;

  @NonNull
  public final ImageView ivLastDay;

  /**
   * Typed as AppCompatImageView, so the view under iv_loading must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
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
  public final LinearLayout llLoadingLayout;

  /**
   * Declared as RelativeLayout, so the view under ll_news_list_layout must be a RelativeLayout.
   * The same holds for llNoMsg, which must be a ScrollView. In both cases the lookup result in
   * bind is assigned to a variable of that type.
   */
  @NonNull
  public final RelativeLayout llNewsListLayout;

  @NonNull
  public final ScrollView llNoMsg;

  @NonNull
  public final RefreshLayout rlRefreshLayout;

  @NonNull
  public final LoadMoreRecycler rvMessageList;

  @NonNull
  public final LoadMoreRecycler rvMessagePlayList;

  /**
   * A plain RecyclerView, unlike the two LoadMoreRecycler lists above, so any RecyclerView under
   * rv_tag_list satisfies bind.
   */
  @NonNull
  public final RecyclerView rvTagList;

  @NonNull
  public final TextView tvAllAlarm;

  @NonNull
  public final TextView tvCurrentDate;

  @NonNull
  public final TextView tvCurrentDay;

  @NonNull
  public final TextView tvDevelopments;

  @NonNull
  public final TextView tvMyCare;

  @NonNull
  public final TextView tvNewsReload;

  @NonNull
  public final TextView tvNoMessageAd;

  @NonNull
  public final TextView tvSearch;

  /**
   * The last three fields are typed as plain View, so bind accepts any view class under their ids
   * and fails for them only when the id is absent.
   */
  @NonNull
  public final View viewBottomLine;

  @NonNull
  public final View viewLineTop;

  @NonNull
  public final View viewSelectedIndicator;

  /**
   * The constructor is private, so instances come only from bind, which calls it only after every
   * lookup has succeeded. The argument order must match the call in bind. Many neighbouring
   * parameters share a type (eight TextViews, three LinearLayouts, three Views), so swapping two
   * of them would still compile and would silently wire the wrong view to a field.
   */
  private NewsListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTabContent, @NonNull FrameLayout frAlarmOrder,
      @NonNull HorizontalScrollView hsTabScroll,
      @NonNull NewsAiAlarmAdLayoutBinding iAiAlarmUpdateLayout,
      @NonNull AiAlarmOrderHintBinding iAlarmOrderLayout,
      @NonNull NewsAllAlarmNotOpenLayoutBinding iAllAlarmNotOpenLayout,
      @NonNull NewsBottomCloudOrderAdBinding iBottomCloudOrderAdLayout,
      @NonNull NewsMsgCloudVideoAdBinding iCloudAdLayout,
      @NonNull NewsCloudOrderAdBinding iCloudOrderAdLayout,
      @NonNull NewsCustomCareEventBinding iCustomCareEventLayout,
      @NonNull NewsMyCareEventLayoutBinding iMyCareEventLayout,
      @NonNull NoMessageEmptyLayoutBinding iNoMessageAd,
      @NonNull NewsTagAiAlarmSecurityOrderHintBinding iTagAlarmOrderLayout,
      @NonNull ImageView ivLastDay, @NonNull AppCompatImageView ivLoading,
      @NonNull ImageView ivNextDay, @NonNull LinearLayout llAiSearch,
      @NonNull LinearLayout llDataLayout, @NonNull LinearLayout llLoadingLayout,
      @NonNull RelativeLayout llNewsListLayout, @NonNull ScrollView llNoMsg,
      @NonNull RefreshLayout rlRefreshLayout, @NonNull LoadMoreRecycler rvMessageList,
      @NonNull LoadMoreRecycler rvMessagePlayList, @NonNull RecyclerView rvTagList,
      @NonNull TextView tvAllAlarm, @NonNull TextView tvCurrentDate,
      @NonNull TextView tvCurrentDay, @NonNull TextView tvDevelopments, @NonNull TextView tvMyCare,
      @NonNull TextView tvNewsReload, @NonNull TextView tvNoMessageAd, @NonNull TextView tvSearch,
      @NonNull View viewBottomLine, @NonNull View viewLineTop, @NonNull View viewSelectedIndicator) {
    this.rootView = rootView;
    this.clTabContent = clTabContent;
    this.frAlarmOrder = frAlarmOrder;
    this.hsTabScroll = hsTabScroll;
    this.iAiAlarmUpdateLayout = iAiAlarmUpdateLayout;
    this.iAlarmOrderLayout = iAlarmOrderLayout;
    this.iAllAlarmNotOpenLayout = iAllAlarmNotOpenLayout;
    this.iBottomCloudOrderAdLayout = iBottomCloudOrderAdLayout;
    this.iCloudAdLayout = iCloudAdLayout;
    this.iCloudOrderAdLayout = iCloudOrderAdLayout;
    this.iCustomCareEventLayout = iCustomCareEventLayout;
    this.iMyCareEventLayout = iMyCareEventLayout;
    this.iNoMessageAd = iNoMessageAd;
    this.iTagAlarmOrderLayout = iTagAlarmOrderLayout;
    this.ivLastDay = ivLastDay;
    this.ivLoading = ivLoading;
    this.ivNextDay = ivNextDay;
    this.llAiSearch = llAiSearch;
    this.llDataLayout = llDataLayout;
    this.llLoadingLayout = llLoadingLayout;
    this.llNewsListLayout = llNewsListLayout;
    this.llNoMsg = llNoMsg;
    this.rlRefreshLayout = rlRefreshLayout;
    this.rvMessageList = rvMessageList;
    this.rvMessagePlayList = rvMessagePlayList;
    this.rvTagList = rvTagList;
    this.tvAllAlarm = tvAllAlarm;
    this.tvCurrentDate = tvCurrentDate;
    this.tvCurrentDay = tvCurrentDay;
    this.tvDevelopments = tvDevelopments;
    this.tvMyCare = tvMyCare;
    this.tvNewsReload = tvNewsReload;
    this.tvNoMessageAd = tvNoMessageAd;
    this.tvSearch = tvSearch;
    this.viewBottomLine = viewBottomLine;
    this.viewLineTop = viewLineTop;
    this.viewSelectedIndicator = viewSelectedIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, whether or not inflate attached it to a
    // parent.
    return rootView;
  }

  @NonNull
  public static NewsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout parameters declared on the root in the layout are not
    // applied, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root takes its layout parameters from it; attaching is done
    // separately below. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.news_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. So when a required view is absent, the exception is thrown
    // after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static NewsListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call to the
    // throw below, while the success path returns from inside the block.
    missingId: {
      // Lookups run in field-name order, and only the first absent id is reported. Fixing one
      // absent view can therefore reveal another one further down the list.
      id = R.id.cl_tab_content;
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

      id = R.id.i_ai_alarm_update_layout;
      // An included sub-layout is found by the include's id and typed as plain View, because the
      // typed lookups inside it belong to its own binding.
      View iAiAlarmUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (iAiAlarmUpdateLayout == null) {
        break missingId;
      }
      // The sub-layout is bound right away, before the remaining outer lookups. Any failure in
      // that binding's bind surfaces here, before later outer views are checked.
      NewsAiAlarmAdLayoutBinding binditAiAlarmUpdateLayout = NewsAiAlarmAdLayoutBinding.bind(iAiAlarmUpdateLayout);

      id = R.id.i_alarm_order_layout;
      View iAlarmOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (iAlarmOrderLayout == null) {
        break missingId;
      }
      // The same pattern applies to each of the nine includes that follow: find the include's
      // root, break if it is absent, then bind it with its own binding type.
      AiAlarmOrderHintBinding binditAlarmOrderLayout = AiAlarmOrderHintBinding.bind(iAlarmOrderLayout);

      id = R.id.i_all_alarm_not_open_layout;
      View iAllAlarmNotOpenLayout = ViewBindings.findChildViewById(rootView, id);
      if (iAllAlarmNotOpenLayout == null) {
        break missingId;
      }
      NewsAllAlarmNotOpenLayoutBinding binditAllAlarmNotOpenLayout = NewsAllAlarmNotOpenLayoutBinding.bind(iAllAlarmNotOpenLayout);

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

      id = R.id.i_custom_care_event_layout;
      View iCustomCareEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (iCustomCareEventLayout == null) {
        break missingId;
      }
      NewsCustomCareEventBinding binditCustomCareEventLayout = NewsCustomCareEventBinding.bind(iCustomCareEventLayout);

      id = R.id.i_my_care_event_layout;
      View iMyCareEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (iMyCareEventLayout == null) {
        break missingId;
      }
      NewsMyCareEventLayoutBinding binditMyCareEventLayout = NewsMyCareEventLayoutBinding.bind(iMyCareEventLayout);

      id = R.id.i_no_message_ad;
      View iNoMessageAd = ViewBindings.findChildViewById(rootView, id);
      if (iNoMessageAd == null) {
        break missingId;
      }
      NoMessageEmptyLayoutBinding binditNoMessageAd = NoMessageEmptyLayoutBinding.bind(iNoMessageAd);

      id = R.id.i_tag_alarm_order_layout;
      View iTagAlarmOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (iTagAlarmOrderLayout == null) {
        break missingId;
      }
      NewsTagAiAlarmSecurityOrderHintBinding binditTagAlarmOrderLayout = NewsTagAiAlarmSecurityOrderHintBinding.bind(iTagAlarmOrderLayout);

      id = R.id.iv_last_day;
      ImageView ivLastDay = ViewBindings.findChildViewById(rootView, id);
      if (ivLastDay == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      // The generic lookup returns whatever view carries this id, and the assignment to
      // AppCompatImageView is where a type mismatch would throw.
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

      id = R.id.ll_loading_layout;
      LinearLayout llLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingLayout == null) {
        break missingId;
      }

      id = R.id.ll_news_list_layout;
      RelativeLayout llNewsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNewsListLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_msg;
      ScrollView llNoMsg = ViewBindings.findChildViewById(rootView, id);
      if (llNoMsg == null) {
        break missingId;
      }

      id = R.id.rl_refresh_layout;
      // RefreshLayout and LoadMoreRecycler come from com.ixroto.base.view. This lookup and the two
      // list lookups below only require the found view to be assignable to those types.
      RefreshLayout rlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_message_list;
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

      id = R.id.tv_developments;
      TextView tvDevelopments = ViewBindings.findChildViewById(rootView, id);
      if (tvDevelopments == null) {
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
      // The last three lookups are typed as View, so they fail only when the id is absent, never
      // on type.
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

      // Reached only when all 36 lookups found a view and all ten nested binds returned. The root
      // cast assumes the layout's root is a LinearLayout; any other root throws ClassCastException
      // here.
      return new NewsListFragmentBinding((LinearLayout) rootView, clTabContent, frAlarmOrder,
          hsTabScroll, binditAiAlarmUpdateLayout, binditAlarmOrderLayout,
          binditAllAlarmNotOpenLayout, binditBottomCloudOrderAdLayout, binditCloudAdLayout,
          binditCloudOrderAdLayout, binditCustomCareEventLayout, binditMyCareEventLayout,
          binditNoMessageAd, binditTagAlarmOrderLayout, ivLastDay, ivLoading, ivNextDay, llAiSearch,
          llDataLayout, llLoadingLayout, llNewsListLayout, llNoMsg, rlRefreshLayout, rvMessageList,
          rvMessagePlayList, rvTagList, tvAllAlarm, tvCurrentDate, tvCurrentDay, tvDevelopments,
          tvMyCare, tvNewsReload, tvNoMessageAd, tvSearch, viewBottomLine, viewLineTop,
          viewSelectedIndicator);
    }
    // id still holds the value set just before the failing lookup. For example, if rv_tag_list is
    // absent, the message ends with a name of the form package:id/rv_tag_list, and the eleven
    // lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
