/*
 * Gives typed access to the views of a summary list item layout. Both inflate overloads turn the
 * layout resource into a view tree and pass its root to bind. bind looks up each required child by
 * id and packs the results into an immutable binding, and it also serves callers whose view tree
 * was inflated elsewhere. Because both paths end in bind, a missing child fails the same way on
 * either path. Ten children are exposed as public final fields, while the root is reachable only
 * through getRoot.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds direct references to the views of the news_msg_summary_list_item layout.
 */
public final class NewsMsgSummaryListItemBinding implements ViewBinding {
  /**
   * Root of the item; bind casts the supplied view to LinearLayout, so the layout's top element
   * must be one or the cast throws.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final LinearLayout llSearchEvent;

  @NonNull
  public final LinearLayout llSummaryText;

  @NonNull
  public final RelativeLayout rlMsgSummary;

  @NonNull
  public final TextView tvFirstContent;

  @NonNull
  public final TextView tvKeyEvents;

  @NonNull
  public final TextView tvSecondContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLineRight;

  /**
   * Private so that instances come only from bind after every lookup has succeeded, which is why
   * no field can be null.
   */
  private NewsMsgSummaryListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMark, @NonNull LinearLayout llSearchEvent, @NonNull LinearLayout llSummaryText, @NonNull RelativeLayout rlMsgSummary, @NonNull TextView tvFirstContent, @NonNull TextView tvKeyEvents, @NonNull TextView tvSecondContent, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull View vLineRight) {
    this.rootView = rootView;
    this.ivMark = ivMark;
    this.llSearchEvent = llSearchEvent;
    this.llSummaryText = llSummaryText;
    this.rlMsgSummary = rlMsgSummary;
    this.tvFirstContent = tvFirstContent;
    this.tvKeyEvents = tvKeyEvents;
    this.tvSecondContent = tvSecondContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vLineRight = vLineRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsMsgSummaryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsMsgSummaryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root can take layout params from it, but never attaches at
    // this step; attaching happens by hand below. When attachToParent is true the parent must be
    // non-null, otherwise addView is called on null and throws.
    View root = inflater.inflate(R.layout.news_msg_summary_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsMsgSummaryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order inside a labeled block, and the first null breaks out with id
    // still holding the id that failed. For example, if ll_summary_text is absent, ivMark and
    // llSearchEvent are found, id equals R.id.ll_summary_text at the break, and the thrown message
    // names that resource rather than an earlier one.
    missingId: {
      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.ll_search_event;
      LinearLayout llSearchEvent = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEvent == null) {
        break missingId;
      }

      id = R.id.ll_summary_text;
      LinearLayout llSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (llSummaryText == null) {
        break missingId;
      }

      id = R.id.rl_msg_summary;
      RelativeLayout rlMsgSummary = ViewBindings.findChildViewById(rootView, id);
      if (rlMsgSummary == null) {
        break missingId;
      }

      id = R.id.tv_first_content;
      TextView tvFirstContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstContent == null) {
        break missingId;
      }

      id = R.id.tv_key_events;
      TextView tvKeyEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyEvents == null) {
        break missingId;
      }

      id = R.id.tv_second_content;
      TextView tvSecondContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondContent == null) {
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

      id = R.id.v_line_right;
      // Typed as plain View, so any kind of view carrying this id satisfies the lookup.
      View vLineRight = ViewBindings.findChildViewById(rootView, id);
      if (vLineRight == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new NewsMsgSummaryListItemBinding((LinearLayout) rootView, ivMark, llSearchEvent, llSummaryText, rlMsgSummary, tvFirstContent, tvKeyEvents, tvSecondContent, tvTime, tvTitle, vLineRight);
    }
    // Converts the numeric id of the first missing child into its resource name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
