/*
 * Gives typed access to the 28 views of the news_search_ad_layout_new resource. It also gives a
 * nested TitleLayoutBinding for the view with id title. Both inflate overloads build the tree and
 * pass it to bind, which looks up every id in a fixed order. The first missing id ends the lookup
 * with a NullPointerException that names it. Once every view is found, the private constructor
 * stores them in public final fields that never change. Callers then reach the inputs, lists,
 * radio controls and labels through those fields instead of searching the tree again.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;
import com.belsato.cloudbirds.news.R;

public final class NewsSearchAdLayoutNewBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivLeftHint1;

  @NonNull
  public final ImageView ivLeftHint2;

  @NonNull
  public final ImageView ivLeftHint3;

  @NonNull
  public final ImageView ivSearchLock;

  @NonNull
  public final LinearLayout llActivation;

  @NonNull
  public final LinearLayout llNoActivation;

  @NonNull
  public final LinearLayout llSearchResultLayout;

  @NonNull
  public final RadioButton rbLikeMsg;

  @NonNull
  public final RadioButton rbTimeMsg;

  @NonNull
  public final RadioGroup rgMsgType;

  @NonNull
  public final RecyclerView rvGuess;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvMessageList;

  /**
   * Holds a binding object built over the view found at R.id.title, not the View itself. Callers
   * reach that subtree's own children through this binding.
   */
  @NonNull
  public final TitleLayoutBinding title;

  @NonNull
  public final TextView tvAlarmBuy;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEmptyMsg;

  @NonNull
  public final TextView tvLeftHint1;

  @NonNull
  public final TextView tvLeftHint2;

  @NonNull
  public final TextView tvLeftHint3;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final TextView tvSearchEvent;

  @NonNull
  public final TextView tvSearchQianxun;

  @NonNull
  public final TextView tvSearchReminder;

  @NonNull
  public final TextView tvSearchSummary;

  @NonNull
  public final TextView tvSend;

  /**
   * The arguments are positional, and many share a type; this list has 14 TextView parameters. Two
   * same-typed arguments swapped at the call in bind would still compile, but would silently
   * attach the wrong views to fields.
   */
  private NewsSearchAdLayoutNewBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivLeftHint1, @NonNull ImageView ivLeftHint2,
      @NonNull ImageView ivLeftHint3, @NonNull ImageView ivSearchLock,
      @NonNull LinearLayout llActivation, @NonNull LinearLayout llNoActivation,
      @NonNull LinearLayout llSearchResultLayout, @NonNull RadioButton rbLikeMsg,
      @NonNull RadioButton rbTimeMsg, @NonNull RadioGroup rgMsgType, @NonNull RecyclerView rvGuess,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvMessageList,
      @NonNull TitleLayoutBinding title, @NonNull TextView tvAlarmBuy, @NonNull TextView tvDate,
      @NonNull TextView tvDeviceName, @NonNull TextView tvEmptyMsg, @NonNull TextView tvLeftHint1,
      @NonNull TextView tvLeftHint2, @NonNull TextView tvLeftHint3,
      @NonNull TextView tvMessageCount, @NonNull TextView tvSearchEvent,
      @NonNull TextView tvSearchQianxun, @NonNull TextView tvSearchReminder,
      @NonNull TextView tvSearchSummary, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivLeftHint1 = ivLeftHint1;
    this.ivLeftHint2 = ivLeftHint2;
    this.ivLeftHint3 = ivLeftHint3;
    this.ivSearchLock = ivSearchLock;
    this.llActivation = llActivation;
    this.llNoActivation = llNoActivation;
    this.llSearchResultLayout = llSearchResultLayout;
    this.rbLikeMsg = rbLikeMsg;
    this.rbTimeMsg = rbTimeMsg;
    this.rgMsgType = rgMsgType;
    this.rvGuess = rvGuess;
    this.rvHistory = rvHistory;
    this.rvMessageList = rvMessageList;
    this.title = title;
    this.tvAlarmBuy = tvAlarmBuy;
    this.tvDate = tvDate;
    this.tvDeviceName = tvDeviceName;
    this.tvEmptyMsg = tvEmptyMsg;
    this.tvLeftHint1 = tvLeftHint1;
    this.tvLeftHint2 = tvLeftHint2;
    this.tvLeftHint3 = tvLeftHint3;
    this.tvMessageCount = tvMessageCount;
    this.tvSearchEvent = tvSearchEvent;
    this.tvSearchQianxun = tvSearchQianxun;
    this.tvSearchReminder = tvSearchReminder;
    this.tvSearchSummary = tvSearchSummary;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsSearchAdLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not applied until the caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsSearchAdLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout's own root. Attaching, if requested,
    // is a separate addView below.
    View root = inflater.inflate(R.layout.news_search_ad_layout_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsSearchAdLayoutNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is set before each check, so after a break it names the view that was not found. If
    // several views are missing, only the first in this order is reported. For example, with both
    // et_input and tv_send gone, the message names et_input.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_left_hint_1;
      ImageView ivLeftHint1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHint1 == null) {
        break missingId;
      }

      id = R.id.iv_left_hint_2;
      ImageView ivLeftHint2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHint2 == null) {
        break missingId;
      }

      id = R.id.iv_left_hint_3;
      ImageView ivLeftHint3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHint3 == null) {
        break missingId;
      }

      id = R.id.iv_search_lock;
      ImageView ivSearchLock = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchLock == null) {
        break missingId;
      }

      // Both ll_activation and ll_no_activation are required. Bind fails if either one is missing,
      // whatever the caller later does with their visibility.
      id = R.id.ll_activation;
      LinearLayout llActivation = ViewBindings.findChildViewById(rootView, id);
      if (llActivation == null) {
        break missingId;
      }

      id = R.id.ll_no_activation;
      LinearLayout llNoActivation = ViewBindings.findChildViewById(rootView, id);
      if (llNoActivation == null) {
        break missingId;
      }

      id = R.id.ll_search_result_layout;
      LinearLayout llSearchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSearchResultLayout == null) {
        break missingId;
      }

      // The two radio buttons are looked up before their group. Each lookup is by id under
      // rootView, so the order here does not depend on how the views are nested.
      id = R.id.rb_like_msg;
      RadioButton rbLikeMsg = ViewBindings.findChildViewById(rootView, id);
      if (rbLikeMsg == null) {
        break missingId;
      }

      id = R.id.rb_time_msg;
      RadioButton rbTimeMsg = ViewBindings.findChildViewById(rootView, id);
      if (rbTimeMsg == null) {
        break missingId;
      }

      id = R.id.rg_msg_type;
      RadioGroup rgMsgType = ViewBindings.findChildViewById(rootView, id);
      if (rgMsgType == null) {
        break missingId;
      }

      // The three RecyclerViews are only located here. No adapter or layout manager is set, so a
      // caller must supply both before any list shows items.
      id = R.id.rv_guess;
      RecyclerView rvGuess = ViewBindings.findChildViewById(rootView, id);
      if (rvGuess == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_message_list;
      RecyclerView rvMessageList = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageList == null) {
        break missingId;
      }

      id = R.id.title;
      // Typed as a plain View because it is not stored directly; it is wrapped in its own binding
      // on the next step.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is built as soon as the view is found. So whatever
      // TitleLayoutBinding.bind does with that subtree happens before the remaining ids below are
      // checked.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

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

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_empty_msg;
      TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      // The text hints are separate lookups from the image hints with matching numbers. Each of
      // those six ids must be present on its own.
      id = R.id.tv_left_hint_1;
      TextView tvLeftHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftHint1 == null) {
        break missingId;
      }

      id = R.id.tv_left_hint_2;
      TextView tvLeftHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftHint2 == null) {
        break missingId;
      }

      id = R.id.tv_left_hint_3;
      TextView tvLeftHint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftHint3 == null) {
        break missingId;
      }

      id = R.id.tv_message_count;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      id = R.id.tv_search_event;
      TextView tvSearchEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEvent == null) {
        break missingId;
      }

      id = R.id.tv_search_qianxun;
      TextView tvSearchQianxun = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchQianxun == null) {
        break missingId;
      }

      id = R.id.tv_search_reminder;
      TextView tvSearchReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchReminder == null) {
        break missingId;
      }

      id = R.id.tv_search_summary;
      TextView tvSearchSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSummary == null) {
        break missingId;
      }

      // tv_send is checked last, so it is reported only when every earlier id was found.
      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. A root of another type throws
      // ClassCastException here even after all child lookups succeed.
      return new NewsSearchAdLayoutNewBinding((LinearLayout) rootView, etInput, ivLeftHint1,
          ivLeftHint2, ivLeftHint3, ivSearchLock, llActivation, llNoActivation, llSearchResultLayout,
          rbLikeMsg, rbTimeMsg, rgMsgType, rvGuess, rvHistory, rvMessageList, binding_title,
          tvAlarmBuy, tvDate, tvDeviceName, tvEmptyMsg, tvLeftHint1, tvLeftHint2, tvLeftHint3,
          tvMessageCount, tvSearchEvent, tvSearchQianxun, tvSearchReminder, tvSearchSummary, tvSend);
    }
    // Example: with every view present except tv_message_count, the block breaks with id equal to
    // R.id.tv_message_count. The exception message then ends with the resource name for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
