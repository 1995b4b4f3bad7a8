/*
 * Binds the main_offline_help_config_dialog layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which finds one ImageView and three TextViews by ID and passes them,
 * with the root, to the private constructor. Each field is final and set once there, and getRoot
 * returns the LinearLayout that contains them.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;

public final class MainOfflineHelpConfigDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBtnBuyTraffic;

  @NonNull
  public final TextView tvBtnReportedProcessing;

  @NonNull
  public final TextView tvTitle;

  private MainOfflineHelpConfigDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvBtnBuyTraffic,
      @NonNull TextView tvBtnReportedProcessing, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvBtnBuyTraffic = tvBtnBuyTraffic;
    this.tvBtnReportedProcessing = tvBtnReportedProcessing;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainOfflineHelpConfigDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainOfflineHelpConfigDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // for it while attaching is done separately. attachToParent true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.main_offline_help_config_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainOfflineHelpConfigDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If only tv_btn_reported_processing were absent, id would hold its ID at the break, tv_title
    // would never be searched, and the exception would name that ID.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_btn_buy_traffic;
      TextView tvBtnBuyTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBuyTraffic == null) {
        break missingId;
      }

      id = R.id.tv_btn_reported_processing;
      TextView tvBtnReportedProcessing = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnReportedProcessing == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MainOfflineHelpConfigDialogBinding((LinearLayout) rootView, ivClose,
          tvBtnBuyTraffic, tvBtnReportedProcessing, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
