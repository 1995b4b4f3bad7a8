/*
 * Gives typed access to the views of the main_activity_tab layout, so callers need no id lookups
 * of their own. An instance comes from one of the two inflate methods, which build the tree and
 * pass it on, or from bind on a tree inflated elsewhere; every path ends in bind. bind finds
 * thirteen views by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so any binding it returns has every field set. Beyond those final view references
 * the instance holds no state.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;
import com.ixroto.base.view.DragFloatView;

public final class MainActivityTabBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable only through getRoot; bind casts the view it receives to
   * RelativeLayout, so the layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragFloatView customerService;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final FrameLayout flFragmentContainerLayout;

  @NonNull
  public final FrameLayout flRgBar;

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
  public final TextView tvCloudStatus;

  @NonNull
  public final TextView tvDefenses;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEventMarke;

  /**
   * Private, so every instance passes through bind, which has already null-checked each argument;
   * the constructor only stores them.
   */
  private MainActivityTabBinding(@NonNull RelativeLayout rootView,
      @NonNull DragFloatView customerService, @NonNull FrameLayout flFragmentContainer,
      @NonNull FrameLayout flFragmentContainerLayout, @NonNull FrameLayout flRgBar,
      @NonNull AppCompatRadioButton rbMain, @NonNull AppCompatRadioButton rbMine,
      @NonNull AppCompatRadioButton rbNews, @NonNull AppCompatRadioButton rbPlayback,
      @NonNull RadioGroup rgBar, @NonNull TextView tvCloudStatus, @NonNull TextView tvDefenses,
      @NonNull TextView tvDelete, @NonNull TextView tvEventMarke) {
    this.rootView = rootView;
    this.customerService = customerService;
    this.flFragmentContainer = flFragmentContainer;
    this.flFragmentContainerLayout = flFragmentContainerLayout;
    this.flRgBar = flRgBar;
    this.rbMain = rbMain;
    this.rbMine = rbMine;
    this.rbNews = rbNews;
    this.rbPlayback = rbPlayback;
    this.rgBar = rgBar;
    this.tvCloudStatus = tvCloudStatus;
    this.tvDefenses = tvDefenses;
    this.tvDelete = tvDelete;
    this.tvEventMarke = tvEventMarke;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters from the XML are dropped and nothing is attached,
   * so the caller must place getRoot() in a container itself.
   */
  @NonNull
  public static MainActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree, adds it to parent if asked, then binds the root; attachToParent true requires
   * a non-null parent.
   */
  @NonNull
  public static MainActivityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when the caller asked to attach: with true the inflater would return
    // parent instead of the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.main_activity_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any miss breaks out of the labeled block past the return and lands on the throw, so only a
   * tree with all thirteen ids yields a binding. Example: if rb_mine is absent, id still holds
   * R.id.rb_mine when the block is left, the message names that resource, and the seven ids after
   * it are never looked up.
   */
  @NonNull
  public static MainActivityTabBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.customer_service;
      // findChildViewById returns null when no view below rootView carries the id; a view found
      // under the id but of another class fails here with ClassCastException instead of breaking
      // out.
      DragFloatView customerService = ViewBindings.findChildViewById(rootView, id);
      if (customerService == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container_layout;
      FrameLayout flFragmentContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainerLayout == null) {
        break missingId;
      }

      id = R.id.fl_rg_bar;
      FrameLayout flRgBar = ViewBindings.findChildViewById(rootView, id);
      if (flRgBar == null) {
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

      id = R.id.tv_cloud_status;
      TextView tvCloudStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStatus == null) {
        break missingId;
      }

      id = R.id.tv_defenses;
      TextView tvDefenses = ViewBindings.findChildViewById(rootView, id);
      if (tvDefenses == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_event_marke;
      TextView tvEventMarke = ViewBindings.findChildViewById(rootView, id);
      if (tvEventMarke == null) {
        break missingId;
      }

      return new MainActivityTabBinding((RelativeLayout) rootView, customerService,
          flFragmentContainer, flFragmentContainerLayout, flRgBar, rbMain, rbMine, rbNews,
          rbPlayback, rgBar, tvCloudStatus, tvDefenses, tvDelete, tvEventMarke);
    }
    // getResourceName turns the int into its package:type/name form, so the message shows the
    // layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
