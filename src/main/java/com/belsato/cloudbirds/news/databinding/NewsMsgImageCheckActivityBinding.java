/*
 * Holds typed references into the image viewing screen under a RelativeLayout root: two Buttons, a
 * CroppedImageView, the image LinearLayout and an included title bar. inflate builds the tree from
 * R.layout.news_msg_image_check_activity, and bind finds the five children in order, throwing on
 * the first id that is absent. The title is exposed as its own TitleLayoutBinding rather than a
 * raw view, so its children are reached through that binding.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;
import com.belsato.cloudbirds.news.R;
import com.ixroto.base.view.CroppedImageView;

/**
新闻-图片（消息）查看页面
*/
public final class NewsMsgImageCheckActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApplyFor;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final CroppedImageView ivMsgImg;

  @NonNull
  public final LinearLayout llImageLayout;

  /**
   * Binding for the included title bar, created in bind from the view with id title.
   */
  @NonNull
  public final TitleLayoutBinding title;

  private NewsMsgImageCheckActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnApplyFor, @NonNull Button btnBuy, @NonNull CroppedImageView ivMsgImg,
      @NonNull LinearLayout llImageLayout, @NonNull TitleLayoutBinding title) {
    this.rootView = rootView;
    this.btnApplyFor = btnApplyFor;
    this.btnBuy = btnBuy;
    this.ivMsgImg = ivMsgImg;
    this.llImageLayout = llImageLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsMsgImageCheckActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsMsgImageCheckActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only to get layout params and is never attached by the
    // inflater; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.news_msg_image_check_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsMsgImageCheckActivityBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.iv_msg_img;
      CroppedImageView ivMsgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgImg == null) {
        break missingId;
      }

      id = R.id.ll_image_layout;
      LinearLayout llImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (llImageLayout == null) {
        break missingId;
      }

      id = R.id.title;
      // Held as a plain View, because this code needs only its binding, not its concrete view
      // type.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so TitleLayoutBinding.bind always receives a
      // view that was found.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      // Requires a RelativeLayout root; any other root type fails the cast.
      return new NewsMsgImageCheckActivityBinding((RelativeLayout) rootView, btnApplyFor, btnBuy,
          ivMsgImg, llImageLayout, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
