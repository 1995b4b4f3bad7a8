/*
 * Wraps a LinearLayout-rooted layout that has three required text views, found once and stored in
 * final fields. inflate creates the tree, adds it to a parent if asked, and passes it to bind.
 * bind checks the three children in order and throws naming the first one it cannot find, so a
 * returned holder never has a null view.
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

public final class NewsPushNoticeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAppPushTime;

  @NonNull
  public final TextView tvNoticeState;

  @NonNull
  public final TextView tvPushType;

  /**
   * Only bind calls this. All three view arguments are TextView, so reordering them would still
   * compile but bind the wrong views.
   */
  private NewsPushNoticeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAppPushTime, @NonNull TextView tvNoticeState, @NonNull TextView tvPushType) {
    this.rootView = rootView;
    this.tvAppPushTime = tvAppPushTime;
    this.tvNoticeState = tvNoticeState;
    this.tvPushType = tvPushType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsPushNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsPushNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.news_push_notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsPushNoticeItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. Example: if only tv_notice_state is missing,
    // tv_app_push_time resolves, the break leaves id at R.id.tv_notice_state, and the exception
    // names that view.
    missingId: {
      id = R.id.tv_app_push_time;
      TextView tvAppPushTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAppPushTime == null) {
        break missingId;
      }

      id = R.id.tv_notice_state;
      TextView tvNoticeState = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeState == null) {
        break missingId;
      }

      id = R.id.tv_push_type;
      TextView tvPushType = ViewBindings.findChildViewById(rootView, id);
      if (tvPushType == null) {
        break missingId;
      }

      return new NewsPushNoticeItemBinding((LinearLayout) rootView, tvAppPushTime, tvNoticeState, tvPushType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
