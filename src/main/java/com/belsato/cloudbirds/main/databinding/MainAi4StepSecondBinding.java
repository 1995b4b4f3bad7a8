/*
 * Binds six views of the main_ai_4_step_second layout to final fields, with a RelativeLayout as
 * root. The inflate overloads create the tree from the layout and hand its root to bind; bind may
 * also be called directly on an existing tree. bind searches for each id in a fixed order and
 * throws a NullPointerException naming the first one it cannot find, so a returned binding has no
 * null fields.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;

public final class MainAi4StepSecondBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMessageImgLayout;

  @NonNull
  public final LinearLayout llHeadLine;

  @NonNull
  public final LinearLayout llKeyEventMaskLayout;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvRightView;

  private MainAi4StepSecondBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMessageImgLayout, @NonNull LinearLayout llHeadLine,
      @NonNull LinearLayout llKeyEventMaskLayout, @NonNull LinearLayout llTip,
      @NonNull TextView tvNext, @NonNull TextView tvRightView) {
    this.rootView = rootView;
    this.flMessageImgLayout = flMessageImgLayout;
    this.llHeadLine = llHeadLine;
    this.llKeyEventMaskLayout = llKeyEventMaskLayout;
    this.llTip = llTip;
    this.tvNext = tvNext;
    this.tvRightView = tvRightView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAi4StepSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only if attachToParent is true, so
   * the view is never added twice and bind always receives the layout root rather than parent.
   */
  @NonNull
  public static MainAi4StepSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_ai_4_step_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup records its id first, so when one fails the labeled block is left with that id
   * set. Example: if ll_key_event_mask_layout is missing, the two earlier lookups succeed, the
   * third breaks, and ll_tip, tv_next and tv_right_view are never searched.
   */
  @NonNull
  public static MainAi4StepSecondBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.fl_message_img_layout;
      FrameLayout flMessageImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (flMessageImgLayout == null) {
        break missingId;
      }

      id = R.id.ll_head_line;
      LinearLayout llHeadLine = ViewBindings.findChildViewById(rootView, id);
      if (llHeadLine == null) {
        break missingId;
      }

      id = R.id.ll_key_event_mask_layout;
      LinearLayout llKeyEventMaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (llKeyEventMaskLayout == null) {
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

      id = R.id.tv_right_view;
      TextView tvRightView = ViewBindings.findChildViewById(rootView, id);
      if (tvRightView == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast requires a RelativeLayout root.
      return new MainAi4StepSecondBinding((RelativeLayout) rootView, flMessageImgLayout,
          llHeadLine, llKeyEventMaskLayout, llTip, tvNext, tvRightView);
    }
    // The numeric id is converted to its resource name so the exception text names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
