/*
 * Holds typed references to the views of the title_layout resource so callers need no lookups of
 * their own. Both inflate overloads inflate the layout and pass its root to bind, and bind can
 * also be called directly on a view that is already inflated. bind looks up each required child by
 * id in a fixed order and throws on the first one it cannot find. All fields are final and are set
 * once by the private constructor, and titleContainer is the same object that getRoot returns.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.R;

/**
 * A view binding for {@link ConstraintLayout} layout {@code R.layout.title_layout}.
 */
public final class TitleLayoutBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so the top-level element of the layout must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatImageView ivRight2;

  @NonNull
  public final AppCompatImageView ivRight3;

  @NonNull
  public final ConstraintLayout llDelLayout;

  @NonNull
  public final LinearLayout llSelectorLayout;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot() refer
   * to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView tvDelAll;

  @NonNull
  public final TextView tvDelCancel;

  @NonNull
  public final TextView tvDelTitle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvPictureList;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoList;

  /**
   * Private, so instances come only from bind; it stores the references as given and does no null
   * checks, because bind has already rejected every missing view.
   */
  private TitleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivRight,
      @NonNull AppCompatImageView ivRight2, @NonNull AppCompatImageView ivRight3,
      @NonNull ConstraintLayout llDelLayout, @NonNull LinearLayout llSelectorLayout,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView tvDelAll,
      @NonNull TextView tvDelCancel, @NonNull TextView tvDelTitle, @NonNull TextView tvLeft,
      @NonNull TextView tvMenu, @NonNull TextView tvPictureList, @NonNull TextView tvRight,
      @NonNull TextView tvRight2, @NonNull TextView tvTitle, @NonNull TextView tvVideoList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.ivRight = ivRight;
    this.ivRight2 = ivRight2;
    this.ivRight3 = ivRight3;
    this.llDelLayout = llDelLayout;
    this.llSelectorLayout = llSelectorLayout;
    this.titleContainer = titleContainer;
    this.tvDelAll = tvDelAll;
    this.tvDelCancel = tvDelCancel;
    this.tvDelTitle = tvDelTitle;
    this.tvLeft = tvLeft;
    this.tvMenu = tvMenu;
    this.tvPictureList = tvPictureList;
    this.tvRight = tvRight;
    this.tvRight2 = tvRight2;
    this.tvTitle = tvTitle;
    this.tvVideoList = tvVideoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_* attributes get no container to resolve
   * against, and the view stays detached.
   */
  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent, while a non-null parent still supplies layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.title_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The ids are checked one after another: if iv_back is found but iv_edit is not, id still
      // holds R.id.iv_edit when control leaves the block, so the error names iv_edit even when
      // later views are missing too.
      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_right2;
      AppCompatImageView ivRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.iv_right3;
      AppCompatImageView ivRight3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight3 == null) {
        break missingId;
      }

      id = R.id.ll_del_layout;
      ConstraintLayout llDelLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDelLayout == null) {
        break missingId;
      }

      id = R.id.ll_selector_layout;
      LinearLayout llSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSelectorLayout == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and no null check; the cast fails
      // with ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout titleContainer = (ConstraintLayout) rootView;

      id = R.id.tv_del_all;
      TextView tvDelAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDelAll == null) {
        break missingId;
      }

      id = R.id.tv_del_cancel;
      TextView tvDelCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDelCancel == null) {
        break missingId;
      }

      id = R.id.tv_del_title;
      TextView tvDelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDelTitle == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_picture_list;
      TextView tvPictureList = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureList == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_right2;
      TextView tvRight2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_list;
      TextView tvVideoList = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoList == null) {
        break missingId;
      }

      // Reached only when all 17 child lookups have returned a view, so every constructor argument
      // is non-null.
      return new TitleLayoutBinding((ConstraintLayout) rootView, ivBack, ivEdit, ivRight, ivRight2,
          ivRight3, llDelLayout, llSelectorLayout, titleContainer, tvDelAll, tvDelCancel,
          tvDelTitle, tvLeft, tvMenu, tvPictureList, tvRight, tvRight2, tvTitle, tvVideoList);
    }
    // getResourceName gives the full name in the package:type/entry form, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so a caller never gets a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
