/*
 * Inflates or wraps the web_activity layout and gives callers typed access to five required child
 * views through final fields. The one-argument inflate calls the three-argument form, which
 * inflates the root detached, adds it to the parent if asked, and then passes it to bind. bind
 * looks up each child by ID in a fixed order and builds the binding only when all are present. If
 * any is absent, it throws a NullPointerException naming that ID.
 */
package com.belsato.cloudbirds.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;
import com.belsato.cloudbirds.web.R;
import com.sdk.media.IPCVideoViewPanel;

/**
 * WebActivity ViewBinding
 */
public final class WebActivityBinding implements ViewBinding {
    
    /**
     * Returned by getRoot. bind casts the view it receives to LinearLayout before storing it here.
     */
    private final LinearLayout rootView;
    
    @NonNull
    public final IPCVideoViewPanel ipcVideoPanel;
    
    @NonNull
    public final ProgressBar progressBar;
    
    /**
     * Holds a nested binding rather than a View, so the title's own children are reached through
     * this object.
     */
    @NonNull
    public final TitleLayoutBinding title;
    
    @NonNull
    public final TextView tvReload;
    
    @NonNull
    public final FrameLayout webContainer;
    
    /**
     * Private, so instances come only from bind, which has already checked every view here for
     * null.
     */
    private WebActivityBinding(@NonNull LinearLayout rootView,
                               @NonNull IPCVideoViewPanel ipcVideoPanel,
                               @NonNull ProgressBar progressBar,
                               @NonNull TitleLayoutBinding title,
                               @NonNull TextView tvReload,
                               @NonNull FrameLayout webContainer) {
        this.rootView = rootView;
        this.ipcVideoPanel = ipcVideoPanel;
        this.progressBar = progressBar;
        this.title = title;
        this.tvReload = tvReload;
        this.webContainer = webContainer;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static WebActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout's root is created without a container to resolve its
        // layout parameters against.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static WebActivityBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is passed only for layout parameters. Attaching by hand keeps the returned
        // view as the layout root; inflating with attach set to true would return the parent
        // instead, which bind cannot use.
        View root = inflater.inflate(R.layout.web_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static WebActivityBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it names the missing view. For
        // example, if progress_bar is absent, id equals R.id.progress_bar when control reaches the
        // throw.
        int id = R.id.ipc_video_panel;
        missingId: {
            IPCVideoViewPanel ipcVideoPanel = ViewBindings.findChildViewById(rootView, id);
            if (ipcVideoPanel == null) {
                break missingId;
            }
            
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            
            id = R.id.title;
            // Fetched as a plain View and handed to TitleLayoutBinding.bind, so the title field
            // exposes that binding instead of the view.
            View titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            TitleLayoutBinding title = TitleLayoutBinding.bind(titleView);
            
            id = R.id.tv_reload;
            TextView tvReload = ViewBindings.findChildViewById(rootView, id);
            if (tvReload == null) {
                break missingId;
            }
            
            id = R.id.web_container;
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }
            
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new WebActivityBinding((LinearLayout) rootView, ipcVideoPanel, progressBar, 
                                          title, tvReload, webContainer);
        }
        
        // Reached only by a break out of the labelled block. getResourceName turns the numeric ID
        // into its readable resource name for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
