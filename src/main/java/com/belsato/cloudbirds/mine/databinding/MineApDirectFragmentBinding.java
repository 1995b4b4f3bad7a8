/*
 * Binds the mine_ap_direct_fragment layout, a LinearLayout root with two TextViews. The inflate
 * overloads inflate the layout and hand it to bind, and bind either returns all views or throws
 * for the first missing one.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.mine.R;

public final class MineApDirectFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView tvTip;

  private MineApDirectFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineApDirectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineApDirectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs. The parent,
    // if any, only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.mine_ap_direct_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineApDirectFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new MineApDirectFragmentBinding((LinearLayout) rootView, btnNext, tvTip);
    }
    // id is the last one assigned before the break. If btn_next exists but tv_tip does not, the
    // message names tv_tip; if btn_next is missing, tv_tip is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
