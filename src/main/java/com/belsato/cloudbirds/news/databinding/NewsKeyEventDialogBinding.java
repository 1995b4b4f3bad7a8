/*
 * Binds a dialog layout whose root is a LinearLayout to typed references for three image views and
 * one text view. Both inflate overloads end in bind, and bind can also be handed a root that was
 * inflated elsewhere. bind resolves the four children in a fixed order. It either returns a
 * binding holding every one of them or throws on the first one it cannot find.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsKeyEventDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImageOne;

  @NonNull
  public final ImageView ivImageTwo;

  @NonNull
  public final TextView tvAiBuy;

  private NewsKeyEventDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivImageOne, @NonNull ImageView ivImageTwo, @NonNull TextView tvAiBuy) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImageOne = ivImageOne;
    this.ivImageTwo = ivImageTwo;
    this.tvAiBuy = tvAiBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsKeyEventDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsKeyEventDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToParent is false, so the root takes its layout parameters
    // from the parent without being attached. Attaching happens separately below. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.news_key_event_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsKeyEventDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image_one;
      ImageView ivImageOne = ViewBindings.findChildViewById(rootView, id);
      if (ivImageOne == null) {
        break missingId;
      }

      id = R.id.iv_image_two;
      ImageView ivImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivImageTwo == null) {
        break missingId;
      }

      id = R.id.tv_ai_buy;
      TextView tvAiBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvAiBuy == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. The cast assumes the layout's root is a
      // LinearLayout; any other root type throws ClassCastException here.
      return new NewsKeyEventDialogBinding((LinearLayout) rootView, ivClose, ivImageOne, ivImageTwo,
          tvAiBuy);
    }
    // id still holds the value set just before the failing lookup. For example, an absent
    // iv_image_two gives a message ending in a name of the form package:id/iv_image_two, and
    // tv_ai_buy is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
