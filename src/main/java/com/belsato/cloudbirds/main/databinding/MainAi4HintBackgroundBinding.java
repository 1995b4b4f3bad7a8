/*
 * Binds the fourteen id-bearing views of the main_ai_4_hint_background layout to public final
 * fields. Both inflate overloads create the tree from that layout and delegate to bind, which is
 * also the entry point for a tree built elsewhere. bind resolves each id in turn and either
 * returns a fully populated binding or throws a NullPointerException naming the first id it failed
 * to find, so callers never see a binding with a null field. The object keeps only these
 * references and the root.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;
import com.ixroto.base.view.CroppedImageView;

public final class MainAi4HintBackgroundBinding implements ViewBinding {
  /**
   * Root returned by getRoot; its type follows from the cast in bind, which fails with
   * ClassCastException if the layout's top view is not a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMessageImgLayout;

  @NonNull
  public final FrameLayout flRgBar;

  @NonNull
  public final ImageView ivHomeBg;

  @NonNull
  public final CroppedImageView ivMessageImg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llHeadLine;

  @NonNull
  public final LinearLayout llStep1;

  @NonNull
  public final LinearLayout llStep2;

  @NonNull
  public final AppCompatRadioButton rbMain;

  @NonNull
  public final AppCompatRadioButton rbMine;

  @NonNull
  public final AppCompatRadioButton rbNews;

  @NonNull
  public final AppCompatRadioButton rbPlayback;

  @NonNull
  public final RadioGroup rgBar;

  @NonNull
  public final TextView tvReadEvent;

  private MainAi4HintBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMessageImgLayout, @NonNull FrameLayout flRgBar,
      @NonNull ImageView ivHomeBg, @NonNull CroppedImageView ivMessageImg, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llHeadLine, @NonNull LinearLayout llStep1, @NonNull LinearLayout llStep2,
      @NonNull AppCompatRadioButton rbMain, @NonNull AppCompatRadioButton rbMine,
      @NonNull AppCompatRadioButton rbNews, @NonNull AppCompatRadioButton rbPlayback,
      @NonNull RadioGroup rgBar, @NonNull TextView tvReadEvent) {
    this.rootView = rootView;
    this.flMessageImgLayout = flMessageImgLayout;
    this.flRgBar = flRgBar;
    this.ivHomeBg = ivHomeBg;
    this.ivMessageImg = ivMessageImg;
    this.ivPlay = ivPlay;
    this.llHeadLine = llHeadLine;
    this.llStep1 = llStep1;
    this.llStep2 = llStep2;
    this.rbMain = rbMain;
    this.rbMine = rbMine;
    this.rbNews = rbNews;
    this.rbPlayback = rbPlayback;
    this.rgBar = rgBar;
    this.tvReadEvent = tvReadEvent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; the returned root is left
   * detached.
   */
  @NonNull
  public static MainAi4HintBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, shapes the root's layout parameters; the view is added to it only when
   * attachToParent is true, which then needs parent to be non-null.
   */
  @NonNull
  public static MainAi4HintBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of this call because with true the inflater hands back parent, not the
    // new root, and bind must receive the root.
    View root = inflater.inflate(R.layout.main_ai_4_hint_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so on any break the id names the view that was not
   * found. Example: if fl_message_img_layout is missing, the first step breaks, the message names
   * it, and none of the other thirteen lookups run.
   */
  @NonNull
  public static MainAi4HintBackgroundBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.fl_message_img_layout;
      FrameLayout flMessageImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (flMessageImgLayout == null) {
        break missingId;
      }

      id = R.id.fl_rg_bar;
      FrameLayout flRgBar = ViewBindings.findChildViewById(rootView, id);
      if (flRgBar == null) {
        break missingId;
      }

      id = R.id.iv_home_bg;
      ImageView ivHomeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeBg == null) {
        break missingId;
      }

      id = R.id.iv_message_img;
      // The result is assigned to CroppedImageView, so a view of another class under this id
      // throws ClassCastException rather than breaking to the missing-view path.
      CroppedImageView ivMessageImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_head_line;
      LinearLayout llHeadLine = ViewBindings.findChildViewById(rootView, id);
      if (llHeadLine == null) {
        break missingId;
      }

      id = R.id.ll_step1;
      LinearLayout llStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llStep1 == null) {
        break missingId;
      }

      id = R.id.ll_step2;
      LinearLayout llStep2 = ViewBindings.findChildViewById(rootView, id);
      if (llStep2 == null) {
        break missingId;
      }

      id = R.id.rb_main;
      AppCompatRadioButton rbMain = ViewBindings.findChildViewById(rootView, id);
      if (rbMain == null) {
        break missingId;
      }

      id = R.id.rb_mine;
      AppCompatRadioButton rbMine = ViewBindings.findChildViewById(rootView, id);
      if (rbMine == null) {
        break missingId;
      }

      id = R.id.rb_news;
      AppCompatRadioButton rbNews = ViewBindings.findChildViewById(rootView, id);
      if (rbNews == null) {
        break missingId;
      }

      id = R.id.rb_playback;
      AppCompatRadioButton rbPlayback = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayback == null) {
        break missingId;
      }

      id = R.id.rg_bar;
      RadioGroup rgBar = ViewBindings.findChildViewById(rootView, id);
      if (rgBar == null) {
        break missingId;
      }

      id = R.id.tv_read_event;
      TextView tvReadEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvReadEvent == null) {
        break missingId;
      }

      // Only reached once all fourteen lookups returned non-null views.
      return new MainAi4HintBackgroundBinding((RelativeLayout) rootView, flMessageImgLayout,
          flRgBar, ivHomeBg, ivMessageImg, ivPlay, llHeadLine, llStep1, llStep2, rbMain, rbMine,
          rbNews, rbPlayback, rgBar, tvReadEvent);
    }
    // The id is turned into its full resource name so the exception text identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
