/*
 * Holds typed references to the RelativeLayout root of the live_snapshot_ai_smart_analysis layout
 * and seven views inside it, so callers reach them without repeated ID lookups. Both inflate
 * overloads end in bind, which resolves every child by ID and only then calls the private
 * constructor. bind can also be used on its own with a view inflated elsewhere. No instance exists
 * unless all seven lookups succeeded, so none of the public child fields is null.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;
import com.sdk.media.IPCVideoViewPanel;

public final class LiveSnapshotAiSmartAnalysisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IPCVideoViewPanel ipcOneVideoPanel;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBackLive;

  @NonNull
  public final LinearLayout llDescContent;

  @NonNull
  public final LinearLayout llSnapshotAnalysis;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvExperienceCount;

  /**
   * Reached only from bind, after every lookup has passed; it copies the references and performs
   * no checks of its own.
   */
  private LiveSnapshotAiSmartAnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull IPCVideoViewPanel ipcOneVideoPanel, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBackLive, @NonNull LinearLayout llDescContent,
      @NonNull LinearLayout llSnapshotAnalysis, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvExperienceCount) {
    this.rootView = rootView;
    this.ipcOneVideoPanel = ipcOneVideoPanel;
    this.ivClose = ivClose;
    this.llBackLive = llBackLive;
    this.llDescContent = llDescContent;
    this.llSnapshotAnalysis = llSnapshotAnalysis;
    this.rlTitle = rlTitle;
    this.tvExperienceCount = tvExperienceCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container, and the caller must
   * place it in a hierarchy.
   */
  @NonNull
  public static LiveSnapshotAiSmartAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSnapshotAiSmartAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot false so it can build layout params that
    // match the parent's type, while the actual attach is left to the addView below.
    View root = inflater.inflate(R.layout.live_snapshot_ai_smart_analysis, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; any other root type gets through the lookups and then fails
   * with ClassCastException at the cast in the return.
   */
  @NonNull
  public static LiveSnapshotAiSmartAnalysisBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ipc_one_video_panel;
      IPCVideoViewPanel ipcOneVideoPanel = ViewBindings.findChildViewById(rootView, id);
      if (ipcOneVideoPanel == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_back_live;
      LinearLayout llBackLive = ViewBindings.findChildViewById(rootView, id);
      if (llBackLive == null) {
        break missingId;
      }

      id = R.id.ll_desc_content;
      LinearLayout llDescContent = ViewBindings.findChildViewById(rootView, id);
      if (llDescContent == null) {
        break missingId;
      }

      id = R.id.ll_snapshot_analysis;
      LinearLayout llSnapshotAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (llSnapshotAnalysis == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_experience_count;
      TextView tvExperienceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceCount == null) {
        break missingId;
      }

      return new LiveSnapshotAiSmartAnalysisBinding((RelativeLayout) rootView, ipcOneVideoPanel,
          ivClose, llBackLive, llDescContent, llSnapshotAnalysis, rlTitle, tvExperienceCount);
    }
    // id still holds the ID tried last, which is the missing one. For example, if ll_back_live is
    // absent, the first two lookups succeed and the break leaves id as R.id.ll_back_live, so the
    // message carries its full resource name; any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
