/*
 * Holds typed references into the cloud video ad layout, which is a LinearLayout root and the
 * tvNowSubscribeCloud TextView. inflate creates the tree from R.layout.news_msg_cloud_video_ad and
 * hands it to bind. bind finds the text view by id and returns a new holder, or throws a
 * NullPointerException naming the missing id.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsMsgCloudVideoAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNowSubscribeCloud;

  private NewsMsgCloudVideoAdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNowSubscribeCloud) {
    this.rootView = rootView;
    this.tvNowSubscribeCloud = tvNowSubscribeCloud;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsMsgCloudVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsMsgCloudVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_msg_cloud_video_ad, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsMsgCloudVideoAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_now_subscribe_cloud;
      TextView tvNowSubscribeCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvNowSubscribeCloud == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other view type ends in a
      // ClassCastException.
      return new NewsMsgCloudVideoAdBinding((LinearLayout) rootView, tvNowSubscribeCloud);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
