/*
 * Gives typed access to the three views of the news_search_msg_list_item resource: a
 * CroppedImageView, a play icon and a description label. Both inflate overloads build the tree and
 * pass it to bind. bind fails on the first missing id or returns an instance holding fixed
 * references.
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
import com.ixroto.base.view.CroppedImageView;

public final class NewsSearchMsgListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the CroppedImageView type rather than ImageView. The view found at iv_message_img
   * is handed back as that type.
   */
  @NonNull
  public final CroppedImageView ivMessageImg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvDescription;

  private NewsSearchMsgListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CroppedImageView ivMessageImg, @NonNull ImageView ivPlay,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivMessageImg = ivMessageImg;
    this.ivPlay = ivPlay;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsSearchMsgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied until the view is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsSearchMsgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root. An attach request needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.news_search_msg_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsSearchMsgListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is stored before each check, so it names the view that was not found. Checks run image,
    // play icon, description; only the first missing one is reported.
    missingId: {
      id = R.id.iv_message_img;
      CroppedImageView ivMessageImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new NewsSearchMsgListItemBinding((LinearLayout) rootView, ivMessageImg, ivPlay,
          tvDescription);
    }
    // Example: if iv_play is absent, id is R.id.iv_play, and the thrown message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
