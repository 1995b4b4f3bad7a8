/*
 * Binds the live_normal_menu_layout resource to typed references, using the same inflate-then-bind
 * path as the twelve-child menu binding but requiring thirteen children, with tvCarMove checked
 * between tvCalibration and tvFiveThreeMode. inflate produces the root, bind resolves every child
 * by ID, and the private constructor stores them. An instance therefore exists only when all
 * thirteen were found; otherwise bind throws a NullPointerException naming the first missing ID in
 * lookup order.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveNormalMenuLayoutBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. It is cast from the View given to bind, so its static type
   * is LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The child fields are final and non-null. They can be read directly after inflate or bind
   * returns, with no further lookup.
   */
  @NonNull
  public final HorizontalScrollView hsv;

  @NonNull
  public final ImageView ivIndex1;

  @NonNull
  public final ImageView ivIndex2;

  @NonNull
  public final LinearLayout llIndexLayout;

  @NonNull
  public final TextView tvCalibration;

  @NonNull
  public final TextView tvCarMove;

  @NonNull
  public final TextView tvFiveThreeMode;

  @NonNull
  public final TextView tvFlip;

  @NonNull
  public final TextView tvLight;

  @NonNull
  public final TextView tvManualFeeding;

  @NonNull
  public final TextView tvPetLamp;

  @NonNull
  public final TextView tvPetTrack;

  @NonNull
  public final TextView tvPtz;

  private LiveNormalMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsv, @NonNull ImageView ivIndex1, @NonNull ImageView ivIndex2,
      @NonNull LinearLayout llIndexLayout, @NonNull TextView tvCalibration,
      @NonNull TextView tvCarMove, @NonNull TextView tvFiveThreeMode, @NonNull TextView tvFlip,
      @NonNull TextView tvLight, @NonNull TextView tvManualFeeding, @NonNull TextView tvPetLamp,
      @NonNull TextView tvPetTrack, @NonNull TextView tvPtz) {
    this.rootView = rootView;
    this.hsv = hsv;
    this.ivIndex1 = ivIndex1;
    this.ivIndex2 = ivIndex2;
    this.llIndexLayout = llIndexLayout;
    this.tvCalibration = tvCalibration;
    this.tvCarMove = tvCarMove;
    this.tvFiveThreeMode = tvFiveThreeMode;
    this.tvFlip = tvFlip;
    this.tvLight = tvLight;
    this.tvManualFeeding = tvManualFeeding;
    this.tvPetLamp = tvPetLamp;
    this.tvPetTrack = tvPetTrack;
    this.tvPtz = tvPtz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveNormalMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither attaches the result nor gives the inflater a parent. The
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveNormalMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the inflated root. If
    // attachToParent is true, the root is added to parent here before binding, and a null parent
    // at that point would fail on addView.
    View root = inflater.inflate(R.layout.live_normal_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveNormalMenuLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Each lookup first stores its ID in id and then tests the result. If tv_flip is absent, the
    // first five lookups pass, the break happens with id equal to R.id.tv_flip, and the later
    // children are never searched.
    missingId: {
      id = R.id.hsv;
      // Returns a view found below rootView with this ID, or null. A null result causes the jump
      // to the error path.
      HorizontalScrollView hsv = ViewBindings.findChildViewById(rootView, id);
      if (hsv == null) {
        break missingId;
      }

      id = R.id.iv_index1;
      ImageView ivIndex1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIndex1 == null) {
        break missingId;
      }

      id = R.id.iv_index2;
      ImageView ivIndex2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIndex2 == null) {
        break missingId;
      }

      id = R.id.ll_index_layout;
      LinearLayout llIndexLayout = ViewBindings.findChildViewById(rootView, id);
      if (llIndexLayout == null) {
        break missingId;
      }

      id = R.id.tv_calibration;
      TextView tvCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibration == null) {
        break missingId;
      }

      // The extra child in this binding. A layout without it fails here even if every other child
      // is present.
      id = R.id.tv_car_move;
      TextView tvCarMove = ViewBindings.findChildViewById(rootView, id);
      if (tvCarMove == null) {
        break missingId;
      }

      id = R.id.tv_five_three_mode;
      TextView tvFiveThreeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvFiveThreeMode == null) {
        break missingId;
      }

      id = R.id.tv_flip;
      TextView tvFlip = ViewBindings.findChildViewById(rootView, id);
      if (tvFlip == null) {
        break missingId;
      }

      id = R.id.tv_light;
      TextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      id = R.id.tv_manual_feeding;
      TextView tvManualFeeding = ViewBindings.findChildViewById(rootView, id);
      if (tvManualFeeding == null) {
        break missingId;
      }

      id = R.id.tv_pet_lamp;
      TextView tvPetLamp = ViewBindings.findChildViewById(rootView, id);
      if (tvPetLamp == null) {
        break missingId;
      }

      id = R.id.tv_pet_track;
      TextView tvPetTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvPetTrack == null) {
        break missingId;
      }

      id = R.id.tv_ptz;
      TextView tvPtz = ViewBindings.findChildViewById(rootView, id);
      if (tvPtz == null) {
        break missingId;
      }

      // Runs only once all thirteen lookups returned non-null views. The cast to LinearLayout
      // fails with ClassCastException for any other root type.
      return new LiveNormalMenuLayoutBinding((LinearLayout) rootView, hsv, ivIndex1, ivIndex2,
          llIndexLayout, tvCalibration, tvCarMove, tvFiveThreeMode, tvFlip, tvLight,
          tvManualFeeding, tvPetLamp, tvPetTrack, tvPtz);
    }
    // Only a break reaches here. The resource name, for example one ending in id/tv_car_move, is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
