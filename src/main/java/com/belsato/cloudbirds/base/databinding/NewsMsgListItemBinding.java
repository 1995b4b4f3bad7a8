/*
 * Binds one message list row from news_msg_list_item. inflate() creates the row, optionally inside
 * a parent, and bind() finds twenty-three required children by id and passes them with the
 * LinearLayout root to the private constructor. The children mix plain ImageViews and TextViews
 * with a CheckBox, two LinearLayouts, a FrameLayout, a Lottie animation view and a
 * CroppedImageView, and each is cast to its declared class during lookup. Fields are final, so a
 * binding stays tied to the tree it was made from; binding the same row view again creates a new
 * binding over the same views.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.belsato.cloudbirds.base.R;
import com.ixroto.base.view.CroppedImageView;

/**
 * Holds direct references to the views of the news_msg_list_item layout.
 */
public final class NewsMsgListItemBinding implements ViewBinding {
  /**
   * getRoot() returns this view. bind() fills it by casting the view it was given, so the row's
   * top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cdMediaLayout;

  @NonNull
  public final ImageView ivAiLock;

  @NonNull
  public final ImageView ivBgLine;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as the project's CroppedImageView rather than ImageView, so the view under
   * iv_message_img must be that class or a subclass.
   */
  @NonNull
  public final CroppedImageView ivMessageImg;

  @NonNull
  public final ImageView ivMsgLock;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Named like an image view, but bound as a CheckBox; its lookup casts to CheckBox.
   */
  @NonNull
  public final CheckBox ivSelectState;

  /**
   * A LottieAnimationView from the Lottie library. Its lookup fails with ClassCastException if the
   * layout puts a plain view under lav_playing.
   */
  @NonNull
  public final LottieAnimationView lavPlaying;

  @NonNull
  public final LinearLayout llAiLock;

  @NonNull
  public final LinearLayout llUpgradeAi;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvAdText;

  @NonNull
  public final TextView tvAiAdText;

  @NonNull
  public final TextView tvAiEnjoy;

  @NonNull
  public final TextView tvAiLook;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFreeAi;

  @NonNull
  public final TextView tvGoBuyCloud;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind(), which passes each view after checking it is
   * non-null.
   */
  private NewsMsgListItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cdMediaLayout, @NonNull ImageView ivAiLock, @NonNull ImageView ivBgLine, @NonNull ImageView ivClose, @NonNull ImageView ivEdit, @NonNull ImageView ivIcon, @NonNull CroppedImageView ivMessageImg, @NonNull ImageView ivMsgLock, @NonNull ImageView ivPlay, @NonNull CheckBox ivSelectState, @NonNull LottieAnimationView lavPlaying, @NonNull LinearLayout llAiLock, @NonNull LinearLayout llUpgradeAi, @NonNull TextView tvAction, @NonNull TextView tvAdText, @NonNull TextView tvAiAdText, @NonNull TextView tvAiEnjoy, @NonNull TextView tvAiLook, @NonNull TextView tvDate, @NonNull TextView tvFreeAi, @NonNull TextView tvGoBuyCloud, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cdMediaLayout = cdMediaLayout;
    this.ivAiLock = ivAiLock;
    this.ivBgLine = ivBgLine;
    this.ivClose = ivClose;
    this.ivEdit = ivEdit;
    this.ivIcon = ivIcon;
    this.ivMessageImg = ivMessageImg;
    this.ivMsgLock = ivMsgLock;
    this.ivPlay = ivPlay;
    this.ivSelectState = ivSelectState;
    this.lavPlaying = lavPlaying;
    this.llAiLock = llAiLock;
    this.llUpgradeAi = llUpgradeAi;
    this.tvAction = tvAction;
    this.tvAdText = tvAdText;
    this.tvAiAdText = tvAiAdText;
    this.tvAiEnjoy = tvAiEnjoy;
    this.tvAiLook = tvAiLook;
    this.tvDate = tvDate;
    this.tvFreeAi = tvFreeAi;
    this.tvGoBuyCloud = tvGoBuyCloud;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsMsgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsMsgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false, so the parent only supplies layout params. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.news_msg_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsMsgListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the failing id.
    // Only a complete set of views reaches the return inside.
    missingId: {
      id = R.id.cd_media_layout;
      // findChildViewById searches the views under rootView, not the root itself, and returns null
      // when nothing carries the id.
      FrameLayout cdMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (cdMediaLayout == null) {
        break missingId;
      }

      id = R.id.iv_ai_lock;
      ImageView ivAiLock = ViewBindings.findChildViewById(rootView, id);
      if (ivAiLock == null) {
        break missingId;
      }

      id = R.id.iv_bg_line;
      ImageView ivBgLine = ViewBindings.findChildViewById(rootView, id);
      if (ivBgLine == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_message_img;
      CroppedImageView ivMessageImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImg == null) {
        break missingId;
      }

      id = R.id.iv_msg_lock;
      ImageView ivMsgLock = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgLock == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      CheckBox ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.lav_playing;
      LottieAnimationView lavPlaying = ViewBindings.findChildViewById(rootView, id);
      if (lavPlaying == null) {
        break missingId;
      }

      id = R.id.ll_ai_lock;
      // llAiLock and llUpgradeAi are looked up as LinearLayouts, so declaring either with another
      // layout class in the XML makes the cast fail.
      LinearLayout llAiLock = ViewBindings.findChildViewById(rootView, id);
      if (llAiLock == null) {
        break missingId;
      }

      id = R.id.ll_upgrade_ai;
      LinearLayout llUpgradeAi = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeAi == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_ad_text;
      TextView tvAdText = ViewBindings.findChildViewById(rootView, id);
      if (tvAdText == null) {
        break missingId;
      }

      id = R.id.tv_ai_ad_text;
      TextView tvAiAdText = ViewBindings.findChildViewById(rootView, id);
      if (tvAiAdText == null) {
        break missingId;
      }

      id = R.id.tv_ai_enjoy;
      TextView tvAiEnjoy = ViewBindings.findChildViewById(rootView, id);
      if (tvAiEnjoy == null) {
        break missingId;
      }

      id = R.id.tv_ai_look;
      TextView tvAiLook = ViewBindings.findChildViewById(rootView, id);
      if (tvAiLook == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_free_ai;
      TextView tvFreeAi = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeAi == null) {
        break missingId;
      }

      id = R.id.tv_go_buy_cloud;
      TextView tvGoBuyCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBuyCloud == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All twenty-three lookups passed. The cast needs the row's top view to be a LinearLayout.
      return new NewsMsgListItemBinding((LinearLayout) rootView, cdMediaLayout, ivAiLock, ivBgLine, ivClose, ivEdit, ivIcon, ivMessageImg, ivMsgLock, ivPlay, ivSelectState, lavPlaying, llAiLock, llUpgradeAi, tvAction, tvAdText, tvAiAdText, tvAiEnjoy, tvAiLook, tvDate, tvFreeAi, tvGoBuyCloud, tvTime, tvTitle);
    }
    // Lookups run in field order, so if both iv_close and tv_time are missing, the exception names
    // iv_close, the earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
