/*
 * Binds the msg_function_hint_dialog layout, a RelativeLayout holding three buttons, two images,
 * three LinearLayout sections and six TextViews, to public fields. As in the other bindings,
 * inflate creates the tree and bind resolves all fourteen children. A caller can then reach the
 * sections and buttons directly through the fields. Construction succeeds only when every child
 * exists; a missing one stops bind with an exception that names it.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.R;

/**
 * Exposes each child as a public final field, with the RelativeLayout root reachable only through
 * getRoot.
 */
public final class MsgFunctionHintDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApplyFor;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final Button btnUpgradeCloud;

  /**
   * ivClose and tvClose come from two separate IDs and are distinct views; setting a listener on
   * one does not affect the other.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUpdateTop;

  /**
   * Three LinearLayout groups; the binding only exposes them and leaves visibility or content to
   * the caller.
   */
  @NonNull
  public final LinearLayout llFunctionUpdate;

  @NonNull
  public final LinearLayout llMsgHind;

  @NonNull
  public final LinearLayout llNewMsgHind;

  @NonNull
  public final TextView tvBottomMsg;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleHint;

  /**
   * Private so that only bind creates instances, once all fourteen children have been found
   * non-null.
   */
  private MsgFunctionHintDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnApplyFor, @NonNull Button btnBuy, @NonNull Button btnUpgradeCloud,
      @NonNull ImageView ivClose, @NonNull ImageView ivUpdateTop,
      @NonNull LinearLayout llFunctionUpdate, @NonNull LinearLayout llMsgHind,
      @NonNull LinearLayout llNewMsgHind, @NonNull TextView tvBottomMsg, @NonNull TextView tvClose,
      @NonNull TextView tvContent, @NonNull TextView tvMsg, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleHint) {
    this.rootView = rootView;
    this.btnApplyFor = btnApplyFor;
    this.btnBuy = btnBuy;
    this.btnUpgradeCloud = btnUpgradeCloud;
    this.ivClose = ivClose;
    this.ivUpdateTop = ivUpdateTop;
    this.llFunctionUpdate = llFunctionUpdate;
    this.llMsgHind = llMsgHind;
    this.llNewMsgHind = llNewMsgHind;
    this.tvBottomMsg = tvBottomMsg;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.tvTitleHint = tvTitleHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgFunctionHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgFunctionHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, if any, only shapes the layout params, and
    // attaching is done below.
    View root = inflater.inflate(R.layout.msg_function_hint_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgFunctionHintDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming exactly the
    // first child that was missing.
    missingId: {
      id = R.id.btn_apply_for;
      Button btnApplyFor = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFor == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_upgrade_cloud;
      Button btnUpgradeCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeCloud == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_update_top;
      ImageView ivUpdateTop = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateTop == null) {
        break missingId;
      }

      id = R.id.ll_function_update;
      LinearLayout llFunctionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionUpdate == null) {
        break missingId;
      }

      id = R.id.ll_msg_hind;
      LinearLayout llMsgHind = ViewBindings.findChildViewById(rootView, id);
      if (llMsgHind == null) {
        break missingId;
      }

      id = R.id.ll_new_msg_hind;
      LinearLayout llNewMsgHind = ViewBindings.findChildViewById(rootView, id);
      if (llNewMsgHind == null) {
        break missingId;
      }

      id = R.id.tv_bottom_msg;
      TextView tvBottomMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMsg == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // tv_title is also looked up in msg_ai_alarm_ad. Because the search runs only under this
      // rootView, each binding finds its own title view.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_hint;
      TextView tvTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHint == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new MsgFunctionHintDialogBinding((RelativeLayout) rootView, btnApplyFor, btnBuy,
          btnUpgradeCloud, ivClose, ivUpdateTop, llFunctionUpdate, llMsgHind, llNewMsgHind,
          tvBottomMsg, tvClose, tvContent, tvMsg, tvTitle, tvTitleHint);
    }
    // getResourceName expands the integer id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
