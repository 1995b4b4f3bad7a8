/*
 * Binds the news page fragment layout, rooted in a LinearLayout, to typed fields for its button,
 * containers, text views and one included layout. The inflate overloads expand the resource and
 * pass the root to bind. bind resolves each id in order, wraps the included layout in its own
 * NewsPointBaseMapBgBinding, and reuses the root itself as llBackground. If any lookup returns
 * null, the method throws with that id's resource name instead of building the object.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

/**
 * Fields are assigned once by the private constructor, and bind is the only caller of that
 * constructor.
 */
public final class NewsNewsPageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNowBind;

  @NonNull
  public final FrameLayout flEventFragment;

  @NonNull
  public final FrameLayout flNewsFragment;

  /**
   * Holds a binding for an included layout rather than a bare view, so views inside the include
   * are reached through this nested object.
   */
  @NonNull
  public final NewsPointBaseMapBgBinding iPointBaseMapBg;

  @NonNull
  public final ImageView ivQianXun;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root here instead of
   * looking up an id.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final RelativeLayout llDeviceDateLayout;

  @NonNull
  public final LinearLayout llNoDeviceLayout;

  @NonNull
  public final LinearLayout llPopupDate;

  @NonNull
  public final RelativeLayout llSearch;

  @NonNull
  public final FrameLayout llSearchLayout;

  @NonNull
  public final LinearLayout llTitleLayout;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvWelcomePop;

  /**
   * Typed as plain View, so any view class under v_name_marke is accepted.
   */
  @NonNull
  public final View vNameMarke;

  private NewsNewsPageFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnNowBind,
      @NonNull FrameLayout flEventFragment, @NonNull FrameLayout flNewsFragment,
      @NonNull NewsPointBaseMapBgBinding iPointBaseMapBg, @NonNull ImageView ivQianXun,
      @NonNull LinearLayout llBackground, @NonNull RelativeLayout llDeviceDateLayout,
      @NonNull LinearLayout llNoDeviceLayout, @NonNull LinearLayout llPopupDate,
      @NonNull RelativeLayout llSearch, @NonNull FrameLayout llSearchLayout,
      @NonNull LinearLayout llTitleLayout, @NonNull TextView tvAllSelect, @NonNull TextView tvCancel,
      @NonNull TextView tvDate, @NonNull TextView tvDeviceName, @NonNull TextView tvSearch,
      @NonNull TextView tvWelcomePop, @NonNull View vNameMarke) {
    this.rootView = rootView;
    this.btnNowBind = btnNowBind;
    this.flEventFragment = flEventFragment;
    this.flNewsFragment = flNewsFragment;
    this.iPointBaseMapBg = iPointBaseMapBg;
    this.ivQianXun = ivQianXun;
    this.llBackground = llBackground;
    this.llDeviceDateLayout = llDeviceDateLayout;
    this.llNoDeviceLayout = llNoDeviceLayout;
    this.llPopupDate = llPopupDate;
    this.llSearch = llSearch;
    this.llSearchLayout = llSearchLayout;
    this.llTitleLayout = llTitleLayout;
    this.tvAllSelect = tvAllSelect;
    this.tvCancel = tvCancel;
    this.tvDate = tvDate;
    this.tvDeviceName = tvDeviceName;
    this.tvSearch = tvSearch;
    this.tvWelcomePop = tvWelcomePop;
    this.vNameMarke = vNameMarke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsNewsPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsNewsPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_news_page_fragment, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException. The
    // view is attached before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. Unlike the list item, the cast happens partway through the
   * lookups.
   */
  @NonNull
  public static NewsNewsPageFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_now_bind;
      Button btnNowBind = ViewBindings.findChildViewById(rootView, id);
      if (btnNowBind == null) {
        break missingId;
      }

      id = R.id.fl_event_fragment;
      FrameLayout flEventFragment = ViewBindings.findChildViewById(rootView, id);
      if (flEventFragment == null) {
        break missingId;
      }

      id = R.id.fl_news_fragment;
      FrameLayout flNewsFragment = ViewBindings.findChildViewById(rootView, id);
      if (flNewsFragment == null) {
        break missingId;
      }

      id = R.id.i_point_base_map_bg;
      // Found as a plain View because the include's root is handed whole to the nested binding.
      View iPointBaseMapBg = ViewBindings.findChildViewById(rootView, id);
      if (iPointBaseMapBg == null) {
        break missingId;
      }
      // Whatever NewsPointBaseMapBgBinding.bind does with the include happens here, before any of
      // the lookups that follow in this method.
      NewsPointBaseMapBgBinding binditPointBaseMapBg = NewsPointBaseMapBgBinding.bind(iPointBaseMapBg);

      id = R.id.iv_qian_xun;
      ImageView ivQianXun = ViewBindings.findChildViewById(rootView, id);
      if (ivQianXun == null) {
        break missingId;
      }

      // There is no lookup here, so id still holds R.id.iv_qian_xun. A root that is not a
      // LinearLayout fails at this cast with ClassCastException, even if later ids are missing.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.ll_device_date_layout;
      RelativeLayout llDeviceDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceDateLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_device_layout;
      LinearLayout llNoDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoDeviceLayout == null) {
        break missingId;
      }

      id = R.id.ll_popup_date;
      LinearLayout llPopupDate = ViewBindings.findChildViewById(rootView, id);
      if (llPopupDate == null) {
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

      // The search stays under this rootView, so the same id name used in another layout does not
      // interfere.
      id = R.id.ll_title_layout;
      LinearLayout llTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTitleLayout == null) {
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

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_welcome_pop;
      TextView tvWelcomePop = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomePop == null) {
        break missingId;
      }

      id = R.id.v_name_marke;
      View vNameMarke = ViewBindings.findChildViewById(rootView, id);
      if (vNameMarke == null) {
        break missingId;
      }

      // Runs only once all lookups have succeeded. The root is cast again here and passed both as
      // rootView and, through llBackground, as a field.
      return new NewsNewsPageFragmentBinding((LinearLayout) rootView, btnNowBind, flEventFragment,
          flNewsFragment, binditPointBaseMapBg, ivQianXun, llBackground, llDeviceDateLayout,
          llNoDeviceLayout, llPopupDate, llSearch, llSearchLayout, llTitleLayout, tvAllSelect,
          tvCancel, tvDate, tvDeviceName, tvSearch, tvWelcomePop, vNameMarke);
    }
    // id names the lookup that failed. Only ids assigned inside the block can appear here, so
    // llBackground is never reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
