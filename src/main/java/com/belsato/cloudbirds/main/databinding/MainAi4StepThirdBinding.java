/*
 * Binds six views of the main_ai_4_step_third layout, whose root must be a RelativeLayout. inflate
 * builds the tree from the layout and passes its root to bind, which callers may also use on an
 * existing tree. bind checks the ids in a fixed order and throws a NullPointerException naming the
 * first absent one, so any binding it returns has every field set.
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

public final class MainAi4StepThirdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDeviceHighlight;

  @NonNull
  public final LinearLayout llStep1;

  @NonNull
  public final LinearLayout llStep2;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvNext;

  /**
   * Private; only bind creates instances, after every view has been found.
   */
  private MainAi4StepThirdBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDeviceHighlight,
      @NonNull LinearLayout llStep1, @NonNull LinearLayout llStep2, @NonNull LinearLayout llTip,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llDeviceHighlight = llDeviceHighlight;
    this.llStep1 = llStep1;
    this.llStep2 = llStep2;
    this.llTip = llTip;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAi4StepThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAi4StepThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, since it would then return parent instead of the root
    // that bind needs; attaching, when requested, happens through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.main_ai_4_step_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets a failed lookup skip the return and fall through to the throw with id
   * still naming that view. Example: if ll_step2 is absent, ll_content, ll_device_highlight and
   * ll_step1 are found, the fourth step breaks, and the message names ll_step2.
   */
  @NonNull
  public static MainAi4StepThirdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_device_highlight;
      LinearLayout llDeviceHighlight = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceHighlight == null) {
        break missingId;
      }

      id = R.id.ll_step1;
      LinearLayout llStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llStep1 == null) {
        break missingId;
      }

      id = R.id.ll_step2;
      LinearLayout llStep2 = ViewBindings.findChildViewById(rootView, id);
      if (llStep2 == null) {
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

      // Only reached when all six views were found.
      return new MainAi4StepThirdBinding((RelativeLayout) rootView, llContent, llDeviceHighlight,
          llStep1, llStep2, llTip, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
