/*
 * Holds typed references to the views of the news_event_list_fragment layout, whose root is a
 * RelativeLayout, so callers avoid repeated ID lookups. Either inflate method inflates that layout
 * and hands its root to bind. Bind finds fifteen child views by ID and builds the immutable
 * binding. Calling bind directly wraps a view tree that was inflated elsewhere. The
 * emergency-event child is kept as its own NewsEmergencyEventLayoutBinding, not as a plain view.
 * If any required child is absent, bind throws before an instance exists, so every field of an
 * existing instance is non-null.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

/**
 * View binding for "news_event_list_fragment.xml".
 */
public final class NewsEventListFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as RelativeLayout. Bind casts
   * the view it receives to that type, so any other kind of root throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNoSummaryHint;

  /**
   * Not a raw view: bind passes the view found under ll_emergency_event to
   * NewsEmergencyEventLayoutBinding.bind and stores the nested binding that comes back. That
   * layout's children are reached through this field's own members.
   */
  @NonNull
  public final NewsEmergencyEventLayoutBinding llEmergencyEvent;

  @NonNull
  public final LinearLayout llEventSettingAd;

  @NonNull
  public final LinearLayout llLoadingSummaryHint;

  @NonNull
  public final LinearLayout llNoSummaryHint;

  @NonNull
  public final LinearLayout llRetractLayout;

  @NonNull
  public final LinearLayout llSummaryHint;

  @NonNull
  public final LinearLayout llSummaryList;

  @NonNull
  public final RecyclerView rvSummaryList;

  @NonNull
  public final TextView tvLocad;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvRetractExpand;

  @NonNull
  public final TextView tvSearchEvent;

  @NonNull
  public final View vLine;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. It stores
   * each reference as given, with no checks of its own.
   */
  private NewsEventListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivNoSummaryHint,
      @NonNull NewsEmergencyEventLayoutBinding llEmergencyEvent,
      @NonNull LinearLayout llEventSettingAd, @NonNull LinearLayout llLoadingSummaryHint,
      @NonNull LinearLayout llNoSummaryHint, @NonNull LinearLayout llRetractLayout,
      @NonNull LinearLayout llSummaryHint, @NonNull LinearLayout llSummaryList,
      @NonNull RecyclerView rvSummaryList, @NonNull TextView tvLocad, @NonNull TextView tvReload,
      @NonNull TextView tvRetractExpand, @NonNull TextView tvSearchEvent, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivNoSummaryHint = ivNoSummaryHint;
    this.llEmergencyEvent = llEmergencyEvent;
    this.llEventSettingAd = llEventSettingAd;
    this.llLoadingSummaryHint = llLoadingSummaryHint;
    this.llNoSummaryHint = llNoSummaryHint;
    this.llRetractLayout = llRetractLayout;
    this.llSummaryHint = llSummaryHint;
    this.llSummaryList = llSummaryList;
    this.rvSummaryList = rvSummaryList;
    this.tvLocad = tvLocad;
    this.tvReload = tvReload;
    this.tvRetractExpand = tvRetractExpand;
    this.tvSearchEvent = tvSearchEvent;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsEventListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsEventListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false while still passing parent, so the parent only
    // supplies layout params for the root. Attaching is done separately below, which keeps root
    // pointing at the layout's own root rather than at the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.news_event_list_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsEventListFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_no_summary_hint;
      ImageView ivNoSummaryHint = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSummaryHint == null) {
        break missingId;
      }

      id = R.id.ll_emergency_event;
      View llEmergencyEvent = ViewBindings.findChildViewById(rootView, id);
      if (llEmergencyEvent == null) {
        break missingId;
      }
      // Runs right after the ll_emergency_event view is found and before any later lookup.
      // Whatever NewsEmergencyEventLayoutBinding.bind does with that view therefore happens even
      // if a later required view turns out to be missing.
      NewsEmergencyEventLayoutBinding binding_llEmergencyEvent = NewsEmergencyEventLayoutBinding.bind(llEmergencyEvent);

      id = R.id.ll_event_setting_ad;
      LinearLayout llEventSettingAd = ViewBindings.findChildViewById(rootView, id);
      if (llEventSettingAd == null) {
        break missingId;
      }

      id = R.id.ll_loading_summary_hint;
      LinearLayout llLoadingSummaryHint = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingSummaryHint == null) {
        break missingId;
      }

      id = R.id.ll_no_summary_hint;
      LinearLayout llNoSummaryHint = ViewBindings.findChildViewById(rootView, id);
      if (llNoSummaryHint == null) {
        break missingId;
      }

      id = R.id.ll_retract_layout;
      LinearLayout llRetractLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRetractLayout == null) {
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

      id = R.id.rv_summary_list;
      RecyclerView rvSummaryList = ViewBindings.findChildViewById(rootView, id);
      if (rvSummaryList == null) {
        break missingId;
      }

      id = R.id.tv_locad;
      TextView tvLocad = ViewBindings.findChildViewById(rootView, id);
      if (tvLocad == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_retract_expand;
      TextView tvRetractExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvRetractExpand == null) {
        break missingId;
      }

      id = R.id.tv_search_event;
      TextView tvSearchEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEvent == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast requires the root itself to be a
      // RelativeLayout.
      return new NewsEventListFragmentBinding((RelativeLayout) rootView, ivClose, ivNoSummaryHint,
          binding_llEmergencyEvent, llEventSettingAd, llLoadingSummaryHint, llNoSummaryHint,
          llRetractLayout, llSummaryHint, llSummaryList, rvSummaryList, tvLocad, tvReload,
          tvRetractExpand, tvSearchEvent, vLine);
    }
    // Turns the numeric ID left in id into its resource name. For example, if rv_summary_list is
    // absent but every earlier view exists, id still equals R.id.rv_summary_list, and the message
    // ends with a name of the form package:id/rv_summary_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
