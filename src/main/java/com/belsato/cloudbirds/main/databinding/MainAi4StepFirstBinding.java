/*
 * Binds the three views of the main_ai_4_step_first layout, whose root is a RelativeLayout,
 * through inflate or bind; bind either returns a binding with every field set or throws a
 * NullPointerException naming the id it could not find.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;

public final class MainAi4StepFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvNext;

  private MainAi4StepFirstBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llTab,
      @NonNull LinearLayout llTip, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.llTab = llTab;
    this.llTip = llTip;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAi4StepFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAi4StepFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_ai_4_step_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ll_tab, ll_tip and tv_next in that order and stops at the first miss. Example: if
   * only tv_next is absent, both LinearLayouts are found, the block breaks at the third step, and
   * the message names tv_next.
   */
  @NonNull
  public static MainAi4StepFirstBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The cast needs the root view to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new MainAi4StepFirstBinding((RelativeLayout) rootView, llTab, llTip, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
