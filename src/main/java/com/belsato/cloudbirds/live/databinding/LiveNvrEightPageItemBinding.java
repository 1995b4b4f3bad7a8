/*
 * Binds the live_nvr_eight_page_item layout, whose root must be a GridLayout, to sixteen typed
 * fields: a VideoScaleLayout and a LinearLayout for each of the names one through eight. inflate
 * builds the tree from R.layout.live_nvr_eight_page_item, optionally adds it to a parent, and
 * hands the root to bind. bind looks up every child by id and constructs the binding only when all
 * sixteen are found. The first missing id is reported by resource name in a NullPointerException.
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

/**
 * Fields come in pairs matched by name, such as oneLayout and oneLoading. Each view is found by
 * its own id, so nothing here links a Loading view to its Layout beyond the name.
 */
public final class LiveNvrEightPageItemBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final VideoScaleLayout eightLayout;

  @NonNull
  public final LinearLayout eightLoading;

  @NonNull
  public final VideoScaleLayout fiveLayout;

  @NonNull
  public final LinearLayout fiveLoading;

  @NonNull
  public final VideoScaleLayout fourLayout;

  @NonNull
  public final LinearLayout fourLoading;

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
  public final VideoScaleLayout threeLayout;

  @NonNull
  public final LinearLayout threeLoading;

  @NonNull
  public final VideoScaleLayout twoLayout;

  @NonNull
  public final LinearLayout twoLoading;

  /**
   * Private, so only bind creates instances. Each parameter pair is a VideoScaleLayout followed by
   * a LinearLayout, and because all eight pairs share these types, a swapped pair still compiles;
   * the order must match the call in bind.
   */
  private LiveNvrEightPageItemBinding(@NonNull GridLayout rootView,
      @NonNull VideoScaleLayout eightLayout, @NonNull LinearLayout eightLoading,
      @NonNull VideoScaleLayout fiveLayout, @NonNull LinearLayout fiveLoading,
      @NonNull VideoScaleLayout fourLayout, @NonNull LinearLayout fourLoading,
      @NonNull VideoScaleLayout oneLayout, @NonNull LinearLayout oneLoading,
      @NonNull VideoScaleLayout sevenLayout, @NonNull LinearLayout sevenLoading,
      @NonNull VideoScaleLayout sixLayout, @NonNull LinearLayout sixLoading,
      @NonNull VideoScaleLayout threeLayout, @NonNull LinearLayout threeLoading,
      @NonNull VideoScaleLayout twoLayout, @NonNull LinearLayout twoLoading) {
    this.rootView = rootView;
    this.eightLayout = eightLayout;
    this.eightLoading = eightLoading;
    this.fiveLayout = fiveLayout;
    this.fiveLoading = fiveLoading;
    this.fourLayout = fourLayout;
    this.fourLoading = fourLoading;
    this.oneLayout = oneLayout;
    this.oneLoading = oneLoading;
    this.sevenLayout = sevenLayout;
    this.sevenLoading = sevenLoading;
    this.sixLayout = sixLayout;
    this.sixLoading = sixLoading;
    this.threeLayout = threeLayout;
    this.threeLoading = threeLoading;
    this.twoLayout = twoLayout;
    this.twoLoading = twoLoading;
  }

  /**
   * Returns the GridLayout passed to bind, typed so that callers need no cast.
   */
  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveNvrEightPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's XML layout params have nothing to be resolved against, and the view is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveNvrEightPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with parent used only for layout params. Attaching is done
    // below, so the returned root is this layout's GridLayout rather than the parent.
    View root = inflater.inflate(R.layout.live_nvr_eight_page_item, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveNvrEightPageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in alphabetical name order (eight, five, four, one, seven, six, three, two), not
    // numeric order. With both one_layout and eight_layout missing, the break happens at
    // eight_layout, and only that name is reported.
    missingId: {
      // id is reassigned before each lookup so that, at a break, it names the view that was not
      // found.
      id = R.id.eight_layout;
      VideoScaleLayout eightLayout = ViewBindings.findChildViewById(rootView, id);
      if (eightLayout == null) {
        break missingId;
      }

      id = R.id.eight_loading;
      LinearLayout eightLoading = ViewBindings.findChildViewById(rootView, id);
      if (eightLoading == null) {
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

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a GridLayout.
      return new LiveNvrEightPageItemBinding((GridLayout) rootView, eightLayout, eightLoading,
          fiveLayout, fiveLoading, fourLayout, fourLoading, oneLayout, oneLoading, sevenLayout,
          sevenLoading, sixLayout, sixLoading, threeLayout, threeLoading, twoLayout, twoLoading);
    }
    // Reached only by a break; id still holds the first failed lookup, which getResourceName turns
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
