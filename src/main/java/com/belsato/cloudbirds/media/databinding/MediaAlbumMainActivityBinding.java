/*
 * Binds the views of the media_album_main_activity layout to typed fields, so callers do not
 * repeat view lookups. Callers either inflate the layout, which then calls bind on the new root,
 * or pass an existing root to bind directly. bind finds the fragment container and the nested
 * title view, wraps the title view in its own TitleLayoutBinding, and throws if either view is
 * absent. The root must be a LinearLayout, and llAlbumLayout is that same root object rather than
 * a separate child.
 */
package com.belsato.cloudbirds.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;
import com.belsato.cloudbirds.media.R;

public final class MediaAlbumMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final LinearLayout llAlbumLayout;

  @NonNull
  public final TitleLayoutBinding title;

  private MediaAlbumMainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull LinearLayout llAlbumLayout,
      @NonNull TitleLayoutBinding title) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.llAlbumLayout = llAlbumLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAlbumMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAlbumMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, because the third argument is false; parent only
    // supplies layout params, and the addView below does the attaching. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.media_album_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAlbumMainActivityBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // id holds the id being looked up at each step, so after a break it names the first missing
    // view. For example, a missing title reports R.id.title, because fl_fragment_container was
    // already found.
    missingId: {
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the album layout, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout llAlbumLayout = (LinearLayout) rootView;

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title's children are reached through the nested binding in title, not through fields
      // of this class.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      return new MediaAlbumMainActivityBinding((LinearLayout) rootView, flFragmentContainer,
          llAlbumLayout, binding_title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
