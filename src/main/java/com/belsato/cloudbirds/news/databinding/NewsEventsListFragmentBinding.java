/*
 * Holds typed references to the views of the news_events_list_fragment layout, whose root is a
 * LinearLayout; the children include a ViewPager2, a HorizontalScrollView and a LoadingDotsView.
 * The inflate methods inflate the layout and pass its root to bind. Bind looks up twenty-seven
 * children by ID in a fixed order and builds the immutable binding only when all are present. One
 * field, llNewsEventLayout, is not looked up: it is the root view itself, so it and getRoot return
 * the same object. A missing child aborts bind with a NullPointerException that names the first
 * absent ID.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belsato.cloudbirds.news.R;
import com.ixroto.base.view.LoadingDotsView;

/**
 * View binding for "news_events_list_fragment.xml".
 */
public final class NewsEventsListFragmentBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot. The same object is also published as llNewsEventLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIndicatorTrack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed with LoadingDotsView from com.ixroto.base.view, so this binding needs that type on the
   * classpath. The view found under ld_loading must be an instance of it.
   */
  @NonNull
  public final LoadingDotsView ldLoading;

  @NonNull
  public final LinearLayout llActivatedTotal;

  @NonNull
  public final LinearLayout llEventBg;

  @NonNull
  public final LinearLayout llEventLoading;

  @NonNull
  public final LinearLayout llEventSettingAd;

  /**
   * Same object as rootView: bind assigns the root directly instead of searching for it, so code
   * may use either reference.
   */
  @NonNull
  public final LinearLayout llNewsEventLayout;

  @NonNull
  public final LinearLayout llNoEmergency;

  @NonNull
  public final LinearLayout llNotActivatedTotal;

  @NonNull
  public final LinearLayout llPlayBackTotal;

  @NonNull
  public final HorizontalScrollView scrollTotal;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEmergencyTotal;

  @NonNull
  public final TextView tvEventLoading;

  @NonNull
  public final TextView tvEventMarke;

  @NonNull
  public final TextView tvEventReload;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvMomentTotal;

  @NonNull
  public final TextView tvMoreEvent;

  @NonNull
  public final TextView tvNewsTotal;

  @NonNull
  public final TextView tvNotActivatedTotal;

  @NonNull
  public final TextView tvPlayBackTotal;

  /**
   * Typed as ImageView, unlike the TextView fields around it, so only ImageView methods apply to
   * it.
   */
  @NonNull
  public final ImageView tvToSetting;

  @NonNull
  public final TextView tvViewAll;

  @NonNull
  public final View vIndicatorThumb;

  /**
   * Only the reference is held here; nothing in this binding sets an adapter or page callback on
   * it, so the caller must do that.
   */
  @NonNull
  public final ViewPager2 vpEmergencyList;

  /**
   * Private so that instances exist only after bind's lookups succeed. The argument order must
   * match the call in bind exactly, because many parameters share a type and a swapped pair of
   * TextViews would still compile.
   */
  private NewsEventsListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flIndicatorTrack, @NonNull ImageView ivClose,
      @NonNull ImageView ivIcon, @NonNull LoadingDotsView ldLoading,
      @NonNull LinearLayout llActivatedTotal, @NonNull LinearLayout llEventBg,
      @NonNull LinearLayout llEventLoading, @NonNull LinearLayout llEventSettingAd,
      @NonNull LinearLayout llNewsEventLayout, @NonNull LinearLayout llNoEmergency,
      @NonNull LinearLayout llNotActivatedTotal, @NonNull LinearLayout llPlayBackTotal,
      @NonNull HorizontalScrollView scrollTotal, @NonNull TextView tvContent,
      @NonNull TextView tvEmergencyTotal, @NonNull TextView tvEventLoading,
      @NonNull TextView tvEventMarke, @NonNull TextView tvEventReload,
      @NonNull TextView tvEventTitle, @NonNull TextView tvMomentTotal,
      @NonNull TextView tvMoreEvent, @NonNull TextView tvNewsTotal,
      @NonNull TextView tvNotActivatedTotal, @NonNull TextView tvPlayBackTotal,
      @NonNull ImageView tvToSetting, @NonNull TextView tvViewAll, @NonNull View vIndicatorThumb,
      @NonNull ViewPager2 vpEmergencyList) {
    this.rootView = rootView;
    this.flIndicatorTrack = flIndicatorTrack;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ldLoading = ldLoading;
    this.llActivatedTotal = llActivatedTotal;
    this.llEventBg = llEventBg;
    this.llEventLoading = llEventLoading;
    this.llEventSettingAd = llEventSettingAd;
    this.llNewsEventLayout = llNewsEventLayout;
    this.llNoEmergency = llNoEmergency;
    this.llNotActivatedTotal = llNotActivatedTotal;
    this.llPlayBackTotal = llPlayBackTotal;
    this.scrollTotal = scrollTotal;
    this.tvContent = tvContent;
    this.tvEmergencyTotal = tvEmergencyTotal;
    this.tvEventLoading = tvEventLoading;
    this.tvEventMarke = tvEventMarke;
    this.tvEventReload = tvEventReload;
    this.tvEventTitle = tvEventTitle;
    this.tvMomentTotal = tvMomentTotal;
    this.tvMoreEvent = tvMoreEvent;
    this.tvNewsTotal = tvNewsTotal;
    this.tvNotActivatedTotal = tvNotActivatedTotal;
    this.tvPlayBackTotal = tvPlayBackTotal;
    this.tvToSetting = tvToSetting;
    this.tvViewAll = tvViewAll;
    this.vIndicatorThumb = vIndicatorThumb;
    this.vpEmergencyList = vpEmergencyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsEventsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsEventsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so it can supply layout params; attaching is done manually below. Passing
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.news_events_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsEventsListFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.fl_indicator_track;
      // Each typed assignment casts the found view. A view of the wrong type throws
      // ClassCastException instead of leaving the block, so only a view that is absent reaches the
      // message at the end.
      FrameLayout flIndicatorTrack = ViewBindings.findChildViewById(rootView, id);
      if (flIndicatorTrack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ld_loading;
      LoadingDotsView ldLoading = ViewBindings.findChildViewById(rootView, id);
      if (ldLoading == null) {
        break missingId;
      }

      id = R.id.ll_activated_total;
      LinearLayout llActivatedTotal = ViewBindings.findChildViewById(rootView, id);
      if (llActivatedTotal == null) {
        break missingId;
      }

      id = R.id.ll_event_bg;
      LinearLayout llEventBg = ViewBindings.findChildViewById(rootView, id);
      if (llEventBg == null) {
        break missingId;
      }

      id = R.id.ll_event_loading;
      LinearLayout llEventLoading = ViewBindings.findChildViewById(rootView, id);
      if (llEventLoading == null) {
        break missingId;
      }

      id = R.id.ll_event_setting_ad;
      LinearLayout llEventSettingAd = ViewBindings.findChildViewById(rootView, id);
      if (llEventSettingAd == null) {
        break missingId;
      }

      // The root cannot be found by a search that covers only its descendants, so it is used
      // directly. A root that is not a LinearLayout throws ClassCastException here, before the
      // remaining lookups run. This step leaves id unchanged, and the next lookup resets id before
      // its check, so the error message stays accurate.
      LinearLayout llNewsEventLayout = (LinearLayout) rootView;

      id = R.id.ll_no_emergency;
      LinearLayout llNoEmergency = ViewBindings.findChildViewById(rootView, id);
      if (llNoEmergency == null) {
        break missingId;
      }

      id = R.id.ll_not_activated_total;
      LinearLayout llNotActivatedTotal = ViewBindings.findChildViewById(rootView, id);
      if (llNotActivatedTotal == null) {
        break missingId;
      }

      id = R.id.ll_play_back_total;
      LinearLayout llPlayBackTotal = ViewBindings.findChildViewById(rootView, id);
      if (llPlayBackTotal == null) {
        break missingId;
      }

      id = R.id.scroll_total;
      HorizontalScrollView scrollTotal = ViewBindings.findChildViewById(rootView, id);
      if (scrollTotal == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_emergency_total;
      TextView tvEmergencyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyTotal == null) {
        break missingId;
      }

      id = R.id.tv_event_loading;
      TextView tvEventLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvEventLoading == null) {
        break missingId;
      }

      id = R.id.tv_event_marke;
      TextView tvEventMarke = ViewBindings.findChildViewById(rootView, id);
      if (tvEventMarke == null) {
        break missingId;
      }

      id = R.id.tv_event_reload;
      TextView tvEventReload = ViewBindings.findChildViewById(rootView, id);
      if (tvEventReload == null) {
        break missingId;
      }

      id = R.id.tv_event_title;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tv_moment_total;
      TextView tvMomentTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentTotal == null) {
        break missingId;
      }

      id = R.id.tv_more_event;
      TextView tvMoreEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreEvent == null) {
        break missingId;
      }

      id = R.id.tv_news_total;
      TextView tvNewsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTotal == null) {
        break missingId;
      }

      id = R.id.tv_not_activated_total;
      TextView tvNotActivatedTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvNotActivatedTotal == null) {
        break missingId;
      }

      id = R.id.tv_play_back_total;
      TextView tvPlayBackTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayBackTotal == null) {
        break missingId;
      }

      id = R.id.tv_to_setting;
      // Looked up as ImageView, so a TextView or other non-ImageView under tv_to_setting throws
      // ClassCastException here rather than breaking out.
      ImageView tvToSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvToSetting == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.v_indicator_thumb;
      View vIndicatorThumb = ViewBindings.findChildViewById(rootView, id);
      if (vIndicatorThumb == null) {
        break missingId;
      }

      id = R.id.vp_emergency_list;
      ViewPager2 vpEmergencyList = ViewBindings.findChildViewById(rootView, id);
      if (vpEmergencyList == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeed. The root is cast again here, matching
      // the earlier cast made for llNewsEventLayout.
      return new NewsEventsListFragmentBinding((LinearLayout) rootView, flIndicatorTrack, ivClose,
          ivIcon, ldLoading, llActivatedTotal, llEventBg, llEventLoading, llEventSettingAd,
          llNewsEventLayout, llNoEmergency, llNotActivatedTotal, llPlayBackTotal, scrollTotal,
          tvContent, tvEmergencyTotal, tvEventLoading, tvEventMarke, tvEventReload, tvEventTitle,
          tvMomentTotal, tvMoreEvent, tvNewsTotal, tvNotActivatedTotal, tvPlayBackTotal, tvToSetting,
          tvViewAll, vIndicatorThumb, vpEmergencyList);
    }
    // If tv_news_total is absent while every view before it exists, id is R.id.tv_news_total.
    // getResourceName then yields a name of the form package:id/tv_news_total for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
