/*
 * Gives typed access to the 22 child views under the LinearLayout root of the
 * news_emergency_event_layout layout. They are an image, a LoadingDotsView, six LinearLayouts, a
 * RecyclerView, a HorizontalScrollView and twelve TextViews. Both inflate overloads inflate the
 * layout and end in bind, which finds each child by id in field order. The private constructor
 * runs only after every lookup succeeds, so every child field of an instance is non-null and fixed
 * for its life. A failed lookup throws NullPointerException and nothing is returned.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.news.R;
import com.ixroto.base.view.LoadingDotsView;

public final class NewsEmergencyEventLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSigh;

  /**
   * bind needs the ld_loading view to be a LoadingDotsView or a subclass. The generic lookup casts
   * on assignment, so another type throws ClassCastException rather than the missing-view
   * exception.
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
  public final LinearLayout llNoEmergency;

  @NonNull
  public final LinearLayout llNotActivatedTotal;

  @NonNull
  public final LinearLayout llPlayBackTotal;

  @NonNull
  public final RecyclerView rvEmergencyList;

  @NonNull
  public final HorizontalScrollView scrollTotal;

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

  @NonNull
  public final TextView tvToSetting;

  @NonNull
  public final TextView tvViewAll;

  /**
   * Takes the root plus 22 children in field order, and the call at the end of bind must match it
   * position by position. Twelve parameters are TextViews and six are LinearLayouts, so a swapped
   * pair would compile and bind each field to the other's view.
   */
  private NewsEmergencyEventLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSigh, @NonNull LoadingDotsView ldLoading, @NonNull LinearLayout llActivatedTotal, @NonNull LinearLayout llEventBg, @NonNull LinearLayout llEventLoading, @NonNull LinearLayout llNoEmergency, @NonNull LinearLayout llNotActivatedTotal, @NonNull LinearLayout llPlayBackTotal, @NonNull RecyclerView rvEmergencyList, @NonNull HorizontalScrollView scrollTotal, @NonNull TextView tvEmergencyTotal, @NonNull TextView tvEventLoading, @NonNull TextView tvEventMarke, @NonNull TextView tvEventReload, @NonNull TextView tvEventTitle, @NonNull TextView tvMomentTotal, @NonNull TextView tvMoreEvent, @NonNull TextView tvNewsTotal, @NonNull TextView tvNotActivatedTotal, @NonNull TextView tvPlayBackTotal, @NonNull TextView tvToSetting, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.ivSigh = ivSigh;
    this.ldLoading = ldLoading;
    this.llActivatedTotal = llActivatedTotal;
    this.llEventBg = llEventBg;
    this.llEventLoading = llEventLoading;
    this.llNoEmergency = llNoEmergency;
    this.llNotActivatedTotal = llNotActivatedTotal;
    this.llPlayBackTotal = llPlayBackTotal;
    this.rvEmergencyList = rvEmergencyList;
    this.scrollTotal = scrollTotal;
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsEmergencyEventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout_ attributes have no container to build
    // parameters from and are dropped. The caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsEmergencyEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false creates layout parameters from that parent. The
    // root is added only by the next step and only when attachToParent is true, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.news_emergency_event_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsEmergencyEventLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so at the shared exit below it is always the id whose
    // lookup returned null.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when none has the id. A root that is not a ViewGroup has no children, so the
      // first lookup fails and the message names iv_sigh.
      id = R.id.iv_sigh;
      ImageView ivSigh = ViewBindings.findChildViewById(rootView, id);
      if (ivSigh == null) {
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

      // Lookups stop at the first gap. If ll_no_emergency and tv_view_all are both missing, the
      // search ends here at the sixth id and the message names ll_no_emergency.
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

      id = R.id.rv_emergency_list;
      RecyclerView rvEmergencyList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmergencyList == null) {
        break missingId;
      }

      id = R.id.scroll_total;
      HorizontalScrollView scrollTotal = ViewBindings.findChildViewById(rootView, id);
      if (scrollTotal == null) {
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
      // tv_event_marke is required like every other id here; if no view with this id exists in the
      // layout, bind throws with this name.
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
      TextView tvToSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvToSetting == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      // This is the last lookup; passing it means all 22 children were found.
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after every
      // child lookup has passed.
      return new NewsEmergencyEventLayoutBinding((LinearLayout) rootView, ivSigh, ldLoading, llActivatedTotal, llEventBg, llEventLoading, llNoEmergency, llNotActivatedTotal, llPlayBackTotal, rvEmergencyList, scrollTotal, tvEmergencyTotal, tvEventLoading, tvEventMarke, tvEventReload, tvEventTitle, tvMomentTotal, tvMoreEvent, tvNewsTotal, tvNotActivatedTotal, tvPlayBackTotal, tvToSetting, tvViewAll);
    }
    // Only a break out of the labeled block reaches this. The name comes from the root's own
    // Resources, so the message shows the package-qualified id name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
