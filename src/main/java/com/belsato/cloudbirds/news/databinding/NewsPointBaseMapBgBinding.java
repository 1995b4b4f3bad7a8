/*
 * Holds direct references to the 23 required child views of a LinearLayout-rooted layout: five
 * image views, two nested LinearLayouts, fourteen text views and two plain views. inflate builds
 * the tree and hands it to bind. bind looks each child up in a fixed order and stops at the first
 * one it cannot find, naming that view's resource in a NullPointerException. The constructor is
 * private and only bind calls it, so an instance exists only once all lookups have succeeded.
 * Every public field is therefore non-null for the holder's whole life.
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

public final class NewsPointBaseMapBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivIcon through ivIconTwo are looked up as ImageView. If the layout puts another view class at
   * one of these IDs, the assignment in bind throws ClassCastException instead of returning a
   * holder.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconFive;

  @NonNull
  public final ImageView ivIconFour;

  @NonNull
  public final ImageView ivIconThree;

  @NonNull
  public final ImageView ivIconTwo;

  /**
   * Both nested LinearLayouts are required, so a layout variant that lacks either one cannot be
   * bound.
   */
  @NonNull
  public final LinearLayout llMsgListOne;

  @NonNull
  public final LinearLayout llMsgListTwo;

  @NonNull
  public final TextView tvAllName;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDataFive;

  @NonNull
  public final TextView tvDataFour;

  @NonNull
  public final TextView tvDataThree;

  @NonNull
  public final TextView tvDataTwo;

  @NonNull
  public final TextView tvDetected;

  @NonNull
  public final TextView tvDetectedFive;

  @NonNull
  public final TextView tvDetectedFour;

  @NonNull
  public final TextView tvDetectedThree;

  @NonNull
  public final TextView tvDetectedTwo;

  @NonNull
  public final TextView tvImageName;

  @NonNull
  public final TextView tvSummaryTimeOne;

  @NonNull
  public final TextView tvSummaryTimeTwo;

  /**
   * vAllLine and vImageLine are typed as plain View, so any view class at those IDs passes the
   * lookup with no narrowing cast.
   */
  @NonNull
  public final View vAllLine;

  @NonNull
  public final View vImageLine;

  /**
   * Only bind calls this, and arguments must follow the parameter order. Fourteen of them share
   * the TextView type, so a swapped pair would still compile and quietly wire the wrong text
   * views.
   */
  private NewsPointBaseMapBgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull ImageView ivIconFive, @NonNull ImageView ivIconFour, @NonNull ImageView ivIconThree, @NonNull ImageView ivIconTwo, @NonNull LinearLayout llMsgListOne, @NonNull LinearLayout llMsgListTwo, @NonNull TextView tvAllName, @NonNull TextView tvData, @NonNull TextView tvDataFive, @NonNull TextView tvDataFour, @NonNull TextView tvDataThree, @NonNull TextView tvDataTwo, @NonNull TextView tvDetected, @NonNull TextView tvDetectedFive, @NonNull TextView tvDetectedFour, @NonNull TextView tvDetectedThree, @NonNull TextView tvDetectedTwo, @NonNull TextView tvImageName, @NonNull TextView tvSummaryTimeOne, @NonNull TextView tvSummaryTimeTwo, @NonNull View vAllLine, @NonNull View vImageLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIconFive = ivIconFive;
    this.ivIconFour = ivIconFour;
    this.ivIconThree = ivIconThree;
    this.ivIconTwo = ivIconTwo;
    this.llMsgListOne = llMsgListOne;
    this.llMsgListTwo = llMsgListTwo;
    this.tvAllName = tvAllName;
    this.tvData = tvData;
    this.tvDataFive = tvDataFive;
    this.tvDataFour = tvDataFour;
    this.tvDataThree = tvDataThree;
    this.tvDataTwo = tvDataTwo;
    this.tvDetected = tvDetected;
    this.tvDetectedFive = tvDetectedFive;
    this.tvDetectedFour = tvDetectedFour;
    this.tvDetectedThree = tvDetectedThree;
    this.tvDetectedTwo = tvDetectedTwo;
    this.tvImageName = tvImageName;
    this.tvSummaryTimeOne = tvSummaryTimeOne;
    this.tvSummaryTimeTwo = tvSummaryTimeTwo;
    this.vAllLine = vAllLine;
    this.vImageLine = vImageLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsPointBaseMapBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsPointBaseMapBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets fitting layout params. It is attached separately
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.news_point_base_map_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere. The root itself is cast, not searched, and each child
   * is looked up beneath it.
   */
  @NonNull
  public static NewsPointBaseMapBgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the return and jump to the error path.
    // Example: if tv_data_five is missing, the nine lookups before it succeed, then id is set to
    // R.id.tv_data_five and the null check breaks out. The message names tv_data_five, and the
    // views after it are never looked up.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_five;
      ImageView ivIconFive = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFive == null) {
        break missingId;
      }

      id = R.id.iv_icon_four;
      ImageView ivIconFour = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFour == null) {
        break missingId;
      }

      id = R.id.iv_icon_three;
      ImageView ivIconThree = ViewBindings.findChildViewById(rootView, id);
      if (ivIconThree == null) {
        break missingId;
      }

      id = R.id.iv_icon_two;
      ImageView ivIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTwo == null) {
        break missingId;
      }

      id = R.id.ll_msg_list_one;
      LinearLayout llMsgListOne = ViewBindings.findChildViewById(rootView, id);
      if (llMsgListOne == null) {
        break missingId;
      }

      id = R.id.ll_msg_list_two;
      LinearLayout llMsgListTwo = ViewBindings.findChildViewById(rootView, id);
      if (llMsgListTwo == null) {
        break missingId;
      }

      id = R.id.tv_all_name;
      TextView tvAllName = ViewBindings.findChildViewById(rootView, id);
      if (tvAllName == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_data_five;
      TextView tvDataFive = ViewBindings.findChildViewById(rootView, id);
      if (tvDataFive == null) {
        break missingId;
      }

      id = R.id.tv_data_four;
      TextView tvDataFour = ViewBindings.findChildViewById(rootView, id);
      if (tvDataFour == null) {
        break missingId;
      }

      id = R.id.tv_data_three;
      TextView tvDataThree = ViewBindings.findChildViewById(rootView, id);
      if (tvDataThree == null) {
        break missingId;
      }

      id = R.id.tv_data_two;
      TextView tvDataTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTwo == null) {
        break missingId;
      }

      id = R.id.tv_detected;
      TextView tvDetected = ViewBindings.findChildViewById(rootView, id);
      if (tvDetected == null) {
        break missingId;
      }

      id = R.id.tv_detected_five;
      TextView tvDetectedFive = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectedFive == null) {
        break missingId;
      }

      id = R.id.tv_detected_four;
      TextView tvDetectedFour = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectedFour == null) {
        break missingId;
      }

      id = R.id.tv_detected_three;
      TextView tvDetectedThree = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectedThree == null) {
        break missingId;
      }

      id = R.id.tv_detected_two;
      TextView tvDetectedTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectedTwo == null) {
        break missingId;
      }

      id = R.id.tv_image_name;
      TextView tvImageName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageName == null) {
        break missingId;
      }

      id = R.id.tv_summary_time_one;
      TextView tvSummaryTimeOne = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTimeOne == null) {
        break missingId;
      }

      id = R.id.tv_summary_time_two;
      TextView tvSummaryTimeTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTimeTwo == null) {
        break missingId;
      }

      id = R.id.v_all_line;
      View vAllLine = ViewBindings.findChildViewById(rootView, id);
      if (vAllLine == null) {
        break missingId;
      }

      id = R.id.v_image_line;
      View vImageLine = ViewBindings.findChildViewById(rootView, id);
      if (vImageLine == null) {
        break missingId;
      }

      // Reached only when all 23 lookups have succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new NewsPointBaseMapBgBinding((LinearLayout) rootView, ivIcon, ivIconFive, ivIconFour, ivIconThree, ivIconTwo, llMsgListOne, llMsgListTwo, tvAllName, tvData, tvDataFive, tvDataFour, tvDataThree, tvDataTwo, tvDetected, tvDetectedFive, tvDetectedFour, tvDetectedThree, tvDetectedTwo, tvImageName, tvSummaryTimeOne, tvSummaryTimeTwo, vAllLine, vImageLine);
    }
    // Runs only on the failure path. It turns the numeric ID held in id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
