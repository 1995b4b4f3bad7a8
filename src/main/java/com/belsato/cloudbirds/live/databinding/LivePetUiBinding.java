/*
 * Holds typed references to the views of the live_pet_ui layout so callers can use them without
 * repeated ID lookups. Either inflate overload creates the layout from R.layout.live_pet_ui and
 * passes its root to bind. bind finds each of the fifteen required children by ID and builds an
 * instance only when all of them are present; otherwise it throws. Once an instance exists, every
 * public field is final and non-null, and getRoot returns the LinearLayout at the top of the
 * layout.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LivePetUiBinding implements ViewBinding {
  /**
   * The inflated layout root; it is private and reachable only through getRoot, which returns it
   * already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the descendant found under the root by its matching R.id, for
   * example ivLock by R.id.iv_lock; bind never stores null in any of them.
   */
  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final RadioButton rbFive;

  @NonNull
  public final RadioButton rbFour;

  @NonNull
  public final RadioButton rbOne;

  @NonNull
  public final RadioButton rbThree;

  @NonNull
  public final RadioButton rbTwo;

  @NonNull
  public final RadioGroup rgLayout;

  @NonNull
  public final RelativeLayout rlHandleFoodPlan;

  @NonNull
  public final RelativeLayout rlHandleFoodRecord;

  @NonNull
  public final TextView tvFeedCount;

  @NonNull
  public final TextView tvFeedNext;

  @NonNull
  public final TextView tvFeedPlan;

  @NonNull
  public final TextView tvFeedRecord;

  @NonNull
  public final TextView tvHandleFood;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private LivePetUiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLock,
      @NonNull ImageView ivRecord, @NonNull RadioButton rbFive, @NonNull RadioButton rbFour,
      @NonNull RadioButton rbOne, @NonNull RadioButton rbThree, @NonNull RadioButton rbTwo,
      @NonNull RadioGroup rgLayout, @NonNull RelativeLayout rlHandleFoodPlan,
      @NonNull RelativeLayout rlHandleFoodRecord, @NonNull TextView tvFeedCount,
      @NonNull TextView tvFeedNext, @NonNull TextView tvFeedPlan, @NonNull TextView tvFeedRecord,
      @NonNull TextView tvHandleFood) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.ivRecord = ivRecord;
    this.rbFive = rbFive;
    this.rbFour = rbFour;
    this.rbOne = rbOne;
    this.rbThree = rbThree;
    this.rbTwo = rbTwo;
    this.rgLayout = rgLayout;
    this.rlHandleFoodPlan = rlHandleFoodPlan;
    this.rlHandleFoodRecord = rlHandleFoodRecord;
    this.tvFeedCount = tvFeedCount;
    this.tvFeedNext = tvFeedNext;
    this.tvFeedPlan = tvFeedPlan;
    this.tvFeedRecord = tvFeedRecord;
    this.tvHandleFood = tvHandleFood;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to derive the root's layout params from, and the
   * result is left detached.
   */
  @NonNull
  public static LivePetUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePetUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root itself rather than
    // parent; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.live_pet_ui, parent, false);
    // Attaching is done by hand after inflation, so when attachToParent is true, parent must be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind on the freshly inflated tree means a layout that lacks any required ID fails
    // here, at creation.
    return bind(root);
  }

  /**
   * Also wraps a view inflated elsewhere; rootView must be this layout's LinearLayout root, or the
   * cast before construction throws ClassCastException.
   */
  @NonNull
  public static LivePetUiBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // The lookups run in a fixed order and id is reassigned before each one, so after a break id
      // still holds the ID that was not found; for example, if iv_lock is present but iv_record is
      // absent, id is R.id.iv_record on exit.
      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.rb_five;
      RadioButton rbFive = ViewBindings.findChildViewById(rootView, id);
      if (rbFive == null) {
        break missingId;
      }

      id = R.id.rb_four;
      RadioButton rbFour = ViewBindings.findChildViewById(rootView, id);
      if (rbFour == null) {
        break missingId;
      }

      id = R.id.rb_one;
      RadioButton rbOne = ViewBindings.findChildViewById(rootView, id);
      if (rbOne == null) {
        break missingId;
      }

      id = R.id.rb_three;
      RadioButton rbThree = ViewBindings.findChildViewById(rootView, id);
      if (rbThree == null) {
        break missingId;
      }

      id = R.id.rb_two;
      RadioButton rbTwo = ViewBindings.findChildViewById(rootView, id);
      if (rbTwo == null) {
        break missingId;
      }

      id = R.id.rg_layout;
      RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.rl_handle_food_plan;
      RelativeLayout rlHandleFoodPlan = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleFoodPlan == null) {
        break missingId;
      }

      id = R.id.rl_handle_food_record;
      RelativeLayout rlHandleFoodRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleFoodRecord == null) {
        break missingId;
      }

      id = R.id.tv_feed_count;
      TextView tvFeedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedCount == null) {
        break missingId;
      }

      id = R.id.tv_feed_next;
      TextView tvFeedNext = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedNext == null) {
        break missingId;
      }

      id = R.id.tv_feed_plan;
      TextView tvFeedPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedPlan == null) {
        break missingId;
      }

      id = R.id.tv_feed_record;
      TextView tvFeedRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedRecord == null) {
        break missingId;
      }

      id = R.id.tv_handle_food;
      TextView tvHandleFood = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleFood == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new LivePetUiBinding((LinearLayout) rootView, ivLock, ivRecord, rbFive, rbFour, rbOne,
          rbThree, rbTwo, rgLayout, rlHandleFoodPlan, rlHandleFoodRecord, tvFeedCount, tvFeedNext,
          tvFeedPlan, tvFeedRecord, tvHandleFood);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name, such as one
    // ending in id/iv_record, so the exception message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
