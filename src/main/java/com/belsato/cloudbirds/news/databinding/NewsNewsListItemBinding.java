/*
 * Wraps an inflated news list item layout in an object whose public final fields point at its 27
 * descendant views, so callers reach each one by field instead of repeated lookups. Either inflate
 * overload expands the layout resource and hands the root to bind, which is also the entry point
 * for a view inflated elsewhere. bind resolves every id in a fixed order and calls the private
 * constructor only when all of them are found. Otherwise it throws and names the first id that was
 * missing. The object holds no state beyond these references, which never change after
 * construction.
 */
package com.belsato.cloudbirds.news.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belsato.cloudbirds.news.R;
import com.ixroto.base.view.CroppedImageView;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is
 * non-null by the time a caller holds one.
 */
public final class NewsNewsListItemBinding implements ViewBinding {
  /**
   * This is the layout's top view. It stays private and is handed out through getRoot, which
   * narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMediaLayout;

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

  @NonNull
  public final CroppedImageView ivMessageImg;

  @NonNull
  public final ImageView ivMsgLock;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Declared as CheckBox despite its prefix, so the view under iv_select_state must be a CheckBox
   * or a subclass.
   */
  @NonNull
  public final CheckBox ivSelectState;

  @NonNull
  public final LottieAnimationView lavPlaying;

  @NonNull
  public final LinearLayout llAiLock;

  @NonNull
  public final LinearLayout llTitleLayout;

  @NonNull
  public final LinearLayout llUpgradeAi;

  @NonNull
  public final LinearLayout llVideoPreview;

  /**
   * Only the view reference is held here, and no adapter is attached by this class.
   */
  @NonNull
  public final RecyclerView rvTagNamesList;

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
  public final TextView tvEmergentEvent;

  @NonNull
  public final TextView tvFreeAi;

  @NonNull
  public final TextView tvGoBuyCloud;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores references. All lookup and checking happens in bind, which passes the views in the
   * same order as the parameters.
   */
  private NewsNewsListItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flMediaLayout,
      @NonNull ImageView ivAiLock, @NonNull ImageView ivBgLine, @NonNull ImageView ivClose,
      @NonNull ImageView ivEdit, @NonNull ImageView ivIcon, @NonNull CroppedImageView ivMessageImg,
      @NonNull ImageView ivMsgLock, @NonNull ImageView ivPlay, @NonNull CheckBox ivSelectState,
      @NonNull LottieAnimationView lavPlaying, @NonNull LinearLayout llAiLock,
      @NonNull LinearLayout llTitleLayout, @NonNull LinearLayout llUpgradeAi,
      @NonNull LinearLayout llVideoPreview, @NonNull RecyclerView rvTagNamesList,
      @NonNull TextView tvAction, @NonNull TextView tvAdText, @NonNull TextView tvAiAdText,
      @NonNull TextView tvAiEnjoy, @NonNull TextView tvAiLook, @NonNull TextView tvDate,
      @NonNull TextView tvEmergentEvent, @NonNull TextView tvFreeAi, @NonNull TextView tvGoBuyCloud,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flMediaLayout = flMediaLayout;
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
    this.llTitleLayout = llTitleLayout;
    this.llUpgradeAi = llUpgradeAi;
    this.llVideoPreview = llVideoPreview;
    this.rvTagNamesList = rvTagNamesList;
    this.tvAction = tvAction;
    this.tvAdText = tvAdText;
    this.tvAiAdText = tvAiAdText;
    this.tvAiEnjoy = tvAiEnjoy;
    this.tvAiLook = tvAiLook;
    this.tvDate = tvDate;
    this.tvEmergentEvent = tvEmergentEvent;
    this.tvFreeAi = tvFreeAi;
    this.tvGoBuyCloud = tvGoBuyCloud;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the very view that bind received, cast to LinearLayout, so this is the view a caller
   * displays or adds to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsNewsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // until a container later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsNewsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams suited to that
    // parent while leaving the attaching to the step below.
    View root = inflater.inflate(R.layout.news_news_list_item, parent, false);
    // A true attachToParent needs a non-null parent. With null, addView runs on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach. If a lookup then fails, the view has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries the expected ids. The root must be a LinearLayout, or
   * the final cast throws ClassCastException.
   */
  @NonNull
  public static NewsNewsListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Every break jumps past the return to the error path after the block. The block ends in a
    // return, so the code after it runs only when a lookup failed.
    missingId: {
      id = R.id.fl_media_layout;
      // findChildViewById searches under rootView and returns null when no view has the id. The
      // result is cast to the declared type, so a view of the wrong class throws
      // ClassCastException rather than returning null.
      FrameLayout flMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (flMediaLayout == null) {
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

      // Example: if the layout lacks iv_close, id equals R.id.iv_close at this point, the break
      // skips the remaining lookups, and the message ends in the resource name, such as
      // <package>:id/iv_close.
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
      LinearLayout llAiLock = ViewBindings.findChildViewById(rootView, id);
      if (llAiLock == null) {
        break missingId;
      }

      id = R.id.ll_title_layout;
      LinearLayout llTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_upgrade_ai;
      LinearLayout llUpgradeAi = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeAi == null) {
        break missingId;
      }

      id = R.id.ll_video_preview;
      LinearLayout llVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPreview == null) {
        break missingId;
      }

      id = R.id.rv_tag_names_list;
      // A missing RecyclerView stops the lookup like any other view, so the text views below are
      // never searched for.
      RecyclerView rvTagNamesList = ViewBindings.findChildViewById(rootView, id);
      if (rvTagNamesList == null) {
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

      id = R.id.tv_emergent_event;
      TextView tvEmergentEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergentEvent == null) {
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

      // This is reached only after every lookup succeeded. The root cast comes last, so a missing
      // child is reported before a wrong root type.
      return new NewsNewsListItemBinding((LinearLayout) rootView, flMediaLayout, ivAiLock, ivBgLine,
          ivClose, ivEdit, ivIcon, ivMessageImg, ivMsgLock, ivPlay, ivSelectState, lavPlaying,
          llAiLock, llTitleLayout, llUpgradeAi, llVideoPreview, rvTagNamesList, tvAction, tvAdText,
          tvAiAdText, tvAiEnjoy, tvAiLook, tvDate, tvEmergentEvent, tvFreeAi, tvGoBuyCloud, tvTime,
          tvTitle);
    }
    // id still holds the lookup that returned null. getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure shows up as a crash inside bind, not as a null field found later by a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
