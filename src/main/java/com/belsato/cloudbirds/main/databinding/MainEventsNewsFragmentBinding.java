/*
 * Binds the main_events_news_fragment layout, a LinearLayout root with fourteen required child
 * views including a loading dots view and a ViewPager2, into one holder of final references. The
 * three-argument inflate creates the layout and hands the new root to bind, and bind can also be
 * called on a root inflated elsewhere. bind resolves the ids one by one, in the order the
 * constructor takes them, and builds the holder only when all fourteen are found. The first absent
 * id ends the search and is reported by name in a NullPointerException.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belsato.cloudbirds.main.R;
import com.ixroto.base.view.LoadingDotsView;

public final class MainEventsNewsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout, the type bind
   * casts the given root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIndicatorTrack;

  @NonNull
  public final LoadingDotsView ldLoading;

  @NonNull
  public final LinearLayout llEventLoading;

  @NonNull
  public final LinearLayout llNewsEventTotal;

  @NonNull
  public final LinearLayout llNotOpenAlarmTitle;

  @NonNull
  public final LinearLayout llOpenAlarmTitle;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEventCount;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvLoadingCompleted;

  @NonNull
  public final TextView tvMsgCount;

  @NonNull
  public final TextView tvOpenGuard;

  /**
   * Typed as plain View, so any kind of view carrying v_indicator_thumb is accepted, unlike the
   * typed fields, whose lookups require the matching class.
   */
  @NonNull
  public final View vIndicatorThumb;

  @NonNull
  public final ViewPager2 vpEmergencyList;

  private MainEventsNewsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flIndicatorTrack, @NonNull LoadingDotsView ldLoading,
      @NonNull LinearLayout llEventLoading, @NonNull LinearLayout llNewsEventTotal,
      @NonNull LinearLayout llNotOpenAlarmTitle, @NonNull LinearLayout llOpenAlarmTitle,
      @NonNull TextView tvDeviceName, @NonNull TextView tvEventCount,
      @NonNull TextView tvEventTitle, @NonNull TextView tvLoadingCompleted,
      @NonNull TextView tvMsgCount, @NonNull TextView tvOpenGuard, @NonNull View vIndicatorThumb,
      @NonNull ViewPager2 vpEmergencyList) {
    this.rootView = rootView;
    this.flIndicatorTrack = flIndicatorTrack;
    this.ldLoading = ldLoading;
    this.llEventLoading = llEventLoading;
    this.llNewsEventTotal = llNewsEventTotal;
    this.llNotOpenAlarmTitle = llNotOpenAlarmTitle;
    this.llOpenAlarmTitle = llOpenAlarmTitle;
    this.tvDeviceName = tvDeviceName;
    this.tvEventCount = tvEventCount;
    this.tvEventTitle = tvEventTitle;
    this.tvLoadingCompleted = tvLoadingCompleted;
    this.tvMsgCount = tvMsgCount;
    this.tvOpenGuard = tvOpenGuard;
    this.vIndicatorThumb = vIndicatorThumb;
    this.vpEmergencyList = vpEmergencyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainEventsNewsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainEventsNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the value returned and bound is always
    // the new root rather than the parent; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.main_events_news_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainEventsNewsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent: if both
      // ld_loading and tv_msg_count are missing, only ld_loading is named.
      id = R.id.fl_indicator_track;
      FrameLayout flIndicatorTrack = ViewBindings.findChildViewById(rootView, id);
      if (flIndicatorTrack == null) {
        break missingId;
      }

      id = R.id.ld_loading;
      // findChildViewById is generic, so the result is cast to LoadingDotsView on assignment; a
      // view of another class under this id throws ClassCastException here instead of breaking
      // out.
      LoadingDotsView ldLoading = ViewBindings.findChildViewById(rootView, id);
      if (ldLoading == null) {
        break missingId;
      }

      id = R.id.ll_event_loading;
      LinearLayout llEventLoading = ViewBindings.findChildViewById(rootView, id);
      if (llEventLoading == null) {
        break missingId;
      }

      id = R.id.ll_news_event_total;
      LinearLayout llNewsEventTotal = ViewBindings.findChildViewById(rootView, id);
      if (llNewsEventTotal == null) {
        break missingId;
      }

      id = R.id.ll_not_open_alarm_title;
      LinearLayout llNotOpenAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (llNotOpenAlarmTitle == null) {
        break missingId;
      }

      id = R.id.ll_open_alarm_title;
      LinearLayout llOpenAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (llOpenAlarmTitle == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_event_count;
      TextView tvEventCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEventCount == null) {
        break missingId;
      }

      id = R.id.tv_event_title;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tv_loading_completed;
      TextView tvLoadingCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingCompleted == null) {
        break missingId;
      }

      id = R.id.tv_msg_count;
      TextView tvMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgCount == null) {
        break missingId;
      }

      id = R.id.tv_open_guard;
      TextView tvOpenGuard = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenGuard == null) {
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

      // Reached only when every lookup above returned non-null; the cast to LinearLayout throws if
      // the root is of another type.
      return new MainEventsNewsFragmentBinding((LinearLayout) rootView, flIndicatorTrack, ldLoading,
          llEventLoading, llNewsEventTotal, llNotOpenAlarmTitle, llOpenAlarmTitle, tvDeviceName,
          tvEventCount, tvEventTitle, tvLoadingCompleted, tvMsgCount, tvOpenGuard, vIndicatorThumb,
          vpEmergencyList);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
