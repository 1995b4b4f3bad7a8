/*
 * Holds typed references into an event layout that repeats one set of views three times. Each of
 * the three slots (unsuffixed, Two and Three) has an event type icon, a CroppedImageView, a time
 * and a title. The slots share single tvDate and tvAlarmBuy texts. inflate builds the tree from
 * R.layout.news_my_care_event_layout, and bind finds all fourteen children before it builds the
 * holder. No holder is made unless every view is found, so callers can read any public field
 * without checking for null.
 */
package com.belsato.cloudbirds.news.databinding;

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

import com.belsato.cloudbirds.news.R;
import com.ixroto.base.view.CroppedImageView;

public final class NewsMyCareEventLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are grouped by view kind, not by slot: ivEventType, ivMessageImg, tvTime and
   * tvTitle each come in unsuffixed, Three and Two forms.
   */
  @NonNull
  public final ImageView ivEventType;

  @NonNull
  public final ImageView ivEventTypeThree;

  @NonNull
  public final ImageView ivEventTypeTwo;

  @NonNull
  public final CroppedImageView ivMessageImg;

  @NonNull
  public final CroppedImageView ivMessageImgThree;

  @NonNull
  public final CroppedImageView ivMessageImgTwo;

  /**
   * tvAlarmBuy and tvDate each have a single instance, unlike the per-slot views around them.
   */
  @NonNull
  public final TextView tvAlarmBuy;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeThree;

  @NonNull
  public final TextView tvTimeTwo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleThree;

  @NonNull
  public final TextView tvTitleTwo;

  /**
   * Takes the fourteen views in the same order that bind looks them up and stores each in the
   * field of the same name. Swapping two arguments of the same type would still compile, so keep
   * the order exactly as it is.
   */
  private NewsMyCareEventLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEventType, @NonNull ImageView ivEventTypeThree,
      @NonNull ImageView ivEventTypeTwo, @NonNull CroppedImageView ivMessageImg,
      @NonNull CroppedImageView ivMessageImgThree, @NonNull CroppedImageView ivMessageImgTwo,
      @NonNull TextView tvAlarmBuy, @NonNull TextView tvDate, @NonNull TextView tvTime,
      @NonNull TextView tvTimeThree, @NonNull TextView tvTimeTwo, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleThree, @NonNull TextView tvTitleTwo) {
    this.rootView = rootView;
    this.ivEventType = ivEventType;
    this.ivEventTypeThree = ivEventTypeThree;
    this.ivEventTypeTwo = ivEventTypeTwo;
    this.ivMessageImg = ivMessageImg;
    this.ivMessageImgThree = ivMessageImgThree;
    this.ivMessageImgTwo = ivMessageImgTwo;
    this.tvAlarmBuy = tvAlarmBuy;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvTimeThree = tvTimeThree;
    this.tvTimeTwo = tvTimeTwo;
    this.tvTitle = tvTitle;
    this.tvTitleThree = tvTitleThree;
    this.tvTitleTwo = tvTitleTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsMyCareEventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsMyCareEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_my_care_event_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsMyCareEventLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order, and when several views are absent only the first one in that
    // order is reported. For example, if all four Two-slot views are missing, the lookups for the
    // unsuffixed and Three event icons succeed first, and the first to fail is iv_event_type_two,
    // which the message then names.
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view that failed.
      id = R.id.iv_event_type;
      ImageView ivEventType = ViewBindings.findChildViewById(rootView, id);
      if (ivEventType == null) {
        break missingId;
      }

      id = R.id.iv_event_type_three;
      ImageView ivEventTypeThree = ViewBindings.findChildViewById(rootView, id);
      if (ivEventTypeThree == null) {
        break missingId;
      }

      id = R.id.iv_event_type_two;
      ImageView ivEventTypeTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivEventTypeTwo == null) {
        break missingId;
      }

      id = R.id.iv_message_img;
      CroppedImageView ivMessageImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImg == null) {
        break missingId;
      }

      id = R.id.iv_message_img_three;
      CroppedImageView ivMessageImgThree = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImgThree == null) {
        break missingId;
      }

      id = R.id.iv_message_img_two;
      CroppedImageView ivMessageImgTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImgTwo == null) {
        break missingId;
      }

      id = R.id.tv_alarm_buy;
      TextView tvAlarmBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmBuy == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_three;
      TextView tvTimeThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeThree == null) {
        break missingId;
      }

      id = R.id.tv_time_two;
      TextView tvTimeTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTwo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_three;
      TextView tvTitleThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleThree == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      TextView tvTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root must be a LinearLayout for the
      // cast to hold.
      return new NewsMyCareEventLayoutBinding((LinearLayout) rootView, ivEventType,
          ivEventTypeThree, ivEventTypeTwo, ivMessageImg, ivMessageImgThree, ivMessageImgTwo,
          tvAlarmBuy, tvDate, tvTime, tvTimeThree, tvTimeTwo, tvTitle, tvTitleThree, tvTitleTwo);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
