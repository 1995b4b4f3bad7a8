/*
 * Binds the setting_device_my_care layout, whose root is a ScrollView, to eighteen typed fields:
 * an EditText, two ImageViews, five LinearLayouts, a RecyclerView and nine TextViews. inflate
 * builds the tree from the layout resource and hands its root to bind, and bind can also take a
 * root inflated elsewhere. bind resolves all eighteen ids in a fixed order and either returns a
 * fully populated instance or throws a NullPointerException naming the first missing id. Nothing
 * here sets text, listeners, adapters or visibility; the binding only carries references for the
 * owning screen to use.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceMyCareBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings, the root here is a ScrollView. getRoot
   * returns it with that type, so callers can use ScrollView methods without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etCareInput;

  @NonNull
  public final ImageView ivBottom1;

  @NonNull
  public final ImageView ivBottom2;

  @NonNull
  public final LinearLayout llAddCareCard;

  @NonNull
  public final LinearLayout llCareInput;

  @NonNull
  public final LinearLayout llMyCare;

  @NonNull
  public final LinearLayout llOpenedState;

  @NonNull
  public final LinearLayout llUnopenedState;

  /**
   * Only the view reference is held. No adapter or layout manager is attached in this class, so
   * the caller must set both before any items can appear.
   */
  @NonNull
  public final RecyclerView rvMyAdded;

  @NonNull
  public final TextView tvAddCare;

  /**
   * tv_default_0 to tv_default_4 are five separate fields with no collection over them, so code
   * that treats them alike has to name each one.
   */
  @NonNull
  public final TextView tvDefault0;

  @NonNull
  public final TextView tvDefault1;

  @NonNull
  public final TextView tvDefault2;

  @NonNull
  public final TextView tvDefault3;

  @NonNull
  public final TextView tvDefault4;

  @NonNull
  public final TextView tvLockPlaceholder;

  @NonNull
  public final TextView tvOpenFastSearch;

  @NonNull
  public final TextView tvQianxun;

  /**
   * Private, so bind is the only way to get an instance; that is what keeps all nineteen non-null
   * annotations true.
   */
  private SettingDeviceMyCareBinding(@NonNull ScrollView rootView, @NonNull EditText etCareInput,
      @NonNull ImageView ivBottom1, @NonNull ImageView ivBottom2,
      @NonNull LinearLayout llAddCareCard, @NonNull LinearLayout llCareInput,
      @NonNull LinearLayout llMyCare, @NonNull LinearLayout llOpenedState,
      @NonNull LinearLayout llUnopenedState, @NonNull RecyclerView rvMyAdded,
      @NonNull TextView tvAddCare, @NonNull TextView tvDefault0, @NonNull TextView tvDefault1,
      @NonNull TextView tvDefault2, @NonNull TextView tvDefault3, @NonNull TextView tvDefault4,
      @NonNull TextView tvLockPlaceholder, @NonNull TextView tvOpenFastSearch,
      @NonNull TextView tvQianxun) {
    this.rootView = rootView;
    this.etCareInput = etCareInput;
    this.ivBottom1 = ivBottom1;
    this.ivBottom2 = ivBottom2;
    this.llAddCareCard = llAddCareCard;
    this.llCareInput = llCareInput;
    this.llMyCare = llMyCare;
    this.llOpenedState = llOpenedState;
    this.llUnopenedState = llUnopenedState;
    this.rvMyAdded = rvMyAdded;
    this.tvAddCare = tvAddCare;
    this.tvDefault0 = tvDefault0;
    this.tvDefault1 = tvDefault1;
    this.tvDefault2 = tvDefault2;
    this.tvDefault3 = tvDefault3;
    this.tvDefault4 = tvDefault4;
    this.tvLockPlaceholder = tvLockPlaceholder;
    this.tvOpenFastSearch = tvOpenFastSearch;
    this.tvQianxun = tvQianxun;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceMyCareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unresolved, and the ScrollView comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceMyCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the ScrollView itself even when a parent is given.
    // attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.setting_device_my_care, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceMyCareBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Lookups run in field order, et_care_input first and tv_qianxun last. Example: with
    // tv_default_2 absent, the first twelve lookups succeed and the thirteenth breaks out with id
    // equal to R.id.tv_default_2. The message names tv_default_2 even if tv_default_3 is also
    // absent.
    missingId: {
      id = R.id.et_care_input;
      // findChildViewById matches by id only, and the assignment does the cast. A view that has
      // this id but another class throws ClassCastException here, not the missing-view error.
      EditText etCareInput = ViewBindings.findChildViewById(rootView, id);
      if (etCareInput == null) {
        break missingId;
      }

      id = R.id.iv_bottom_1;
      ImageView ivBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom1 == null) {
        break missingId;
      }

      id = R.id.iv_bottom_2;
      ImageView ivBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom2 == null) {
        break missingId;
      }

      id = R.id.ll_add_care_card;
      LinearLayout llAddCareCard = ViewBindings.findChildViewById(rootView, id);
      if (llAddCareCard == null) {
        break missingId;
      }

      id = R.id.ll_care_input;
      LinearLayout llCareInput = ViewBindings.findChildViewById(rootView, id);
      if (llCareInput == null) {
        break missingId;
      }

      id = R.id.ll_my_care;
      LinearLayout llMyCare = ViewBindings.findChildViewById(rootView, id);
      if (llMyCare == null) {
        break missingId;
      }

      id = R.id.ll_opened_state;
      LinearLayout llOpenedState = ViewBindings.findChildViewById(rootView, id);
      if (llOpenedState == null) {
        break missingId;
      }

      id = R.id.ll_unopened_state;
      LinearLayout llUnopenedState = ViewBindings.findChildViewById(rootView, id);
      if (llUnopenedState == null) {
        break missingId;
      }

      id = R.id.rv_my_added;
      // The RecyclerView is found like any other child; it is not set up in any way at this point.
      RecyclerView rvMyAdded = ViewBindings.findChildViewById(rootView, id);
      if (rvMyAdded == null) {
        break missingId;
      }

      id = R.id.tv_add_care;
      TextView tvAddCare = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCare == null) {
        break missingId;
      }

      id = R.id.tv_default_0;
      TextView tvDefault0 = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault0 == null) {
        break missingId;
      }

      id = R.id.tv_default_1;
      TextView tvDefault1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault1 == null) {
        break missingId;
      }

      id = R.id.tv_default_2;
      TextView tvDefault2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault2 == null) {
        break missingId;
      }

      id = R.id.tv_default_3;
      TextView tvDefault3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault3 == null) {
        break missingId;
      }

      id = R.id.tv_default_4;
      TextView tvDefault4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault4 == null) {
        break missingId;
      }

      id = R.id.tv_lock_placeholder;
      TextView tvLockPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvLockPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_open_fast_search;
      TextView tvOpenFastSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenFastSearch == null) {
        break missingId;
      }

      id = R.id.tv_qianxun;
      TextView tvQianxun = ViewBindings.findChildViewById(rootView, id);
      if (tvQianxun == null) {
        break missingId;
      }

      // Cast to ScrollView. A root of another type throws ClassCastException even after all
      // eighteen children were found.
      return new SettingDeviceMyCareBinding((ScrollView) rootView, etCareInput, ivBottom1,
          ivBottom2, llAddCareCard, llCareInput, llMyCare, llOpenedState, llUnopenedState,
          rvMyAdded, tvAddCare, tvDefault0, tvDefault1, tvDefault2, tvDefault3, tvDefault4,
          tvLockPlaceholder, tvOpenFastSearch, tvQianxun);
    }
    // Reached only through a break, so id holds the one lookup that returned null; getResourceName
    // turns it into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
