/*
 * Binds the live_nvr_thirteen_page_item layout to typed fields: a GridLayout root plus thirteen
 * pairs of one VideoScaleLayout and one LinearLayout, one pair for each word-numbered slot from
 * one to thirteen. Both inflate methods create the view tree and end in bind, and bind can also be
 * called directly on a view tree that already exists. bind looks up all twenty-six children by id.
 * It stops at the first one that is absent and throws with that id's resource name; otherwise it
 * builds the binding. Every field is final and is set once in the private constructor, so a
 * binding always holds a complete set of views.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;
import com.ixroto.live.view.VideoScaleLayout;

public final class LiveNvrThirteenPageItemBinding implements ViewBinding {
  /**
   * The GridLayout that holds every slot. bind casts its argument to this type only after all the
   * child lookups have passed.
   */
  @NonNull
  private final GridLayout rootView;

  /**
   * Each slot has this shape: a VideoScaleLayout found by the id <number>_layout and a
   * LinearLayout found by <number>_loading. These fields point at the live views inside rootView,
   * so changes made through them show on screen.
   */
  @NonNull
  public final VideoScaleLayout eightLayout;

  @NonNull
  public final LinearLayout eightLoading;

  @NonNull
  public final VideoScaleLayout elevenLayout;

  @NonNull
  public final LinearLayout elevenLoading;

  @NonNull
  public final VideoScaleLayout fiveLayout;

  @NonNull
  public final LinearLayout fiveLoading;

  @NonNull
  public final VideoScaleLayout fourLayout;

  @NonNull
  public final LinearLayout fourLoading;

  @NonNull
  public final VideoScaleLayout nineLayout;

  @NonNull
  public final LinearLayout nineLoading;

  @NonNull
  public final VideoScaleLayout oneLayout;

  @NonNull
  public final LinearLayout oneLoading;

  @NonNull
  public final VideoScaleLayout sevenLayout;

  @NonNull
  public final LinearLayout sevenLoading;

  @NonNull
  public final VideoScaleLayout sixLayout;

  @NonNull
  public final LinearLayout sixLoading;

  @NonNull
  public final VideoScaleLayout tenLayout;

  @NonNull
  public final LinearLayout tenLoading;

  @NonNull
  public final VideoScaleLayout thirteenLayout;

  @NonNull
  public final LinearLayout thirteenLoading;

  @NonNull
  public final VideoScaleLayout threeLayout;

  @NonNull
  public final LinearLayout threeLoading;

  @NonNull
  public final VideoScaleLayout twelveLayout;

  @NonNull
  public final LinearLayout twelveLoading;

  @NonNull
  public final VideoScaleLayout twoLayout;

  @NonNull
  public final LinearLayout twoLoading;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null. The parameter order here must match the argument order at the call in bind,
   * because all the slot views share only two types and a swap would still compile.
   */
  private LiveNvrThirteenPageItemBinding(@NonNull GridLayout rootView,
      @NonNull VideoScaleLayout eightLayout, @NonNull LinearLayout eightLoading,
      @NonNull VideoScaleLayout elevenLayout, @NonNull LinearLayout elevenLoading,
      @NonNull VideoScaleLayout fiveLayout, @NonNull LinearLayout fiveLoading,
      @NonNull VideoScaleLayout fourLayout, @NonNull LinearLayout fourLoading,
      @NonNull VideoScaleLayout nineLayout, @NonNull LinearLayout nineLoading,
      @NonNull VideoScaleLayout oneLayout, @NonNull LinearLayout oneLoading,
      @NonNull VideoScaleLayout sevenLayout, @NonNull LinearLayout sevenLoading,
      @NonNull VideoScaleLayout sixLayout, @NonNull LinearLayout sixLoading,
      @NonNull VideoScaleLayout tenLayout, @NonNull LinearLayout tenLoading,
      @NonNull VideoScaleLayout thirteenLayout, @NonNull LinearLayout thirteenLoading,
      @NonNull VideoScaleLayout threeLayout, @NonNull LinearLayout threeLoading,
      @NonNull VideoScaleLayout twelveLayout, @NonNull LinearLayout twelveLoading,
      @NonNull VideoScaleLayout twoLayout, @NonNull LinearLayout twoLoading) {
    this.rootView = rootView;
    this.eightLayout = eightLayout;
    this.eightLoading = eightLoading;
    this.elevenLayout = elevenLayout;
    this.elevenLoading = elevenLoading;
    this.fiveLayout = fiveLayout;
    this.fiveLoading = fiveLoading;
    this.fourLayout = fourLayout;
    this.fourLoading = fourLoading;
    this.nineLayout = nineLayout;
    this.nineLoading = nineLoading;
    this.oneLayout = oneLayout;
    this.oneLoading = oneLoading;
    this.sevenLayout = sevenLayout;
    this.sevenLoading = sevenLoading;
    this.sixLayout = sixLayout;
    this.sixLoading = sixLoading;
    this.tenLayout = tenLayout;
    this.tenLoading = tenLoading;
    this.thirteenLayout = thirteenLayout;
    this.thirteenLoading = thirteenLoading;
    this.threeLayout = threeLayout;
    this.threeLoading = threeLoading;
    this.twelveLayout = twelveLayout;
    this.twelveLoading = twelveLoading;
    this.twoLayout = twoLayout;
    this.twoLoading = twoLoading;
  }

  /**
   * Returns the GridLayout itself. When inflate ran with attachToParent false, the caller must add
   * this view to a parent.
   */
  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static LiveNvrThirteenPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attachToParent false lets the parent supply layout params for
   * the root without attaching it. The attach then happens below only when it is asked for, and in
   * that case parent must be non-null.
   */
  @NonNull
  public static LiveNvrThirteenPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_nvr_thirteen_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any slot view missing from the inflated layout makes this call throw, so a broken layout
    // fails at inflation time rather than at first use.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the twenty-six ids and checks nothing about which layout
   * produced it. Lookups run in field-name order (eight, eleven, five, four, nine, one, seven,
   * six, ten, thirteen, three, twelve, two), not in numeric order. For example, if both
   * four_layout and two_layout are absent, the message names four_layout, because four is checked
   * before two.
   */
  @NonNull
  public static LiveNvrThirteenPageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id just tried, skips the
    // return and reaches the throw below. A full pass returns from inside the block.
    missingId: {
      id = R.id.eight_layout;
      // findChildViewById returns null rather than throwing when no view has the id, and that null
      // is what each check below tests.
      VideoScaleLayout eightLayout = ViewBindings.findChildViewById(rootView, id);
      if (eightLayout == null) {
        break missingId;
      }

      id = R.id.eight_loading;
      LinearLayout eightLoading = ViewBindings.findChildViewById(rootView, id);
      if (eightLoading == null) {
        break missingId;
      }

      id = R.id.eleven_layout;
      VideoScaleLayout elevenLayout = ViewBindings.findChildViewById(rootView, id);
      if (elevenLayout == null) {
        break missingId;
      }

      id = R.id.eleven_loading;
      LinearLayout elevenLoading = ViewBindings.findChildViewById(rootView, id);
      if (elevenLoading == null) {
        break missingId;
      }

      id = R.id.five_layout;
      VideoScaleLayout fiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (fiveLayout == null) {
        break missingId;
      }

      id = R.id.five_loading;
      LinearLayout fiveLoading = ViewBindings.findChildViewById(rootView, id);
      if (fiveLoading == null) {
        break missingId;
      }

      id = R.id.four_layout;
      VideoScaleLayout fourLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourLayout == null) {
        break missingId;
      }

      id = R.id.four_loading;
      LinearLayout fourLoading = ViewBindings.findChildViewById(rootView, id);
      if (fourLoading == null) {
        break missingId;
      }

      id = R.id.nine_layout;
      VideoScaleLayout nineLayout = ViewBindings.findChildViewById(rootView, id);
      if (nineLayout == null) {
        break missingId;
      }

      id = R.id.nine_loading;
      LinearLayout nineLoading = ViewBindings.findChildViewById(rootView, id);
      if (nineLoading == null) {
        break missingId;
      }

      id = R.id.one_layout;
      VideoScaleLayout oneLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneLayout == null) {
        break missingId;
      }

      id = R.id.one_loading;
      LinearLayout oneLoading = ViewBindings.findChildViewById(rootView, id);
      if (oneLoading == null) {
        break missingId;
      }

      id = R.id.seven_layout;
      VideoScaleLayout sevenLayout = ViewBindings.findChildViewById(rootView, id);
      if (sevenLayout == null) {
        break missingId;
      }

      id = R.id.seven_loading;
      LinearLayout sevenLoading = ViewBindings.findChildViewById(rootView, id);
      if (sevenLoading == null) {
        break missingId;
      }

      id = R.id.six_layout;
      VideoScaleLayout sixLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixLayout == null) {
        break missingId;
      }

      id = R.id.six_loading;
      LinearLayout sixLoading = ViewBindings.findChildViewById(rootView, id);
      if (sixLoading == null) {
        break missingId;
      }

      id = R.id.ten_layout;
      VideoScaleLayout tenLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenLayout == null) {
        break missingId;
      }

      id = R.id.ten_loading;
      LinearLayout tenLoading = ViewBindings.findChildViewById(rootView, id);
      if (tenLoading == null) {
        break missingId;
      }

      id = R.id.thirteen_layout;
      VideoScaleLayout thirteenLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirteenLayout == null) {
        break missingId;
      }

      id = R.id.thirteen_loading;
      LinearLayout thirteenLoading = ViewBindings.findChildViewById(rootView, id);
      if (thirteenLoading == null) {
        break missingId;
      }

      id = R.id.three_layout;
      VideoScaleLayout threeLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeLayout == null) {
        break missingId;
      }

      id = R.id.three_loading;
      LinearLayout threeLoading = ViewBindings.findChildViewById(rootView, id);
      if (threeLoading == null) {
        break missingId;
      }

      id = R.id.twelve_layout;
      VideoScaleLayout twelveLayout = ViewBindings.findChildViewById(rootView, id);
      if (twelveLayout == null) {
        break missingId;
      }

      id = R.id.twelve_loading;
      LinearLayout twelveLoading = ViewBindings.findChildViewById(rootView, id);
      if (twelveLoading == null) {
        break missingId;
      }

      id = R.id.two_layout;
      VideoScaleLayout twoLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoLayout == null) {
        break missingId;
      }

      id = R.id.two_loading;
      LinearLayout twoLoading = ViewBindings.findChildViewById(rootView, id);
      if (twoLoading == null) {
        break missingId;
      }

      // The GridLayout cast runs only after every lookup succeeds. A root of another type whose
      // children are all present therefore fails here with ClassCastException, not with the
      // missing-view message.
      return new LiveNvrThirteenPageItemBinding((GridLayout) rootView, eightLayout, eightLoading,
          elevenLayout, elevenLoading, fiveLayout, fiveLoading, fourLayout, fourLoading,
          nineLayout, nineLoading, oneLayout, oneLoading, sevenLayout, sevenLoading, sixLayout,
          sixLoading, tenLayout, tenLoading, thirteenLayout, thirteenLoading, threeLayout,
          threeLoading, twelveLayout, twelveLoading, twoLayout, twoLoading);
    }
    // This line is reached only through a break, so id is always the one whose lookup returned
    // null. The numeric id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise that bind makes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
