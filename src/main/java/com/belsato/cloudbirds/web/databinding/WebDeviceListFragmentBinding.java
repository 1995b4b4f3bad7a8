/*
 * Builds the typed view holder for the web_device_list_fragment layout. The holder has four
 * required children: the video panel, the progress bar, the title binding and the web container.
 * Both inflate overloads end in bind, which is also the entry point when a view already exists.
 * bind searches for each child in order and, on the first one it cannot find, throws a
 * NullPointerException that names its ID. The root passed to bind must be a LinearLayout.
 */
package com.belsato.cloudbirds.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;
import com.belsato.cloudbirds.web.R;
import com.sdk.media.IPCVideoViewPanel;

/**
 * WebDeviceListFragment ViewBinding
 */
public final class WebDeviceListFragmentBinding implements ViewBinding {
    
    /**
     * Exposed only through getRoot, whose return type is narrowed to LinearLayout.
     */
    private final LinearLayout rootView;
    
    @NonNull
    public final IPCVideoViewPanel ipcVideoPanel;
    
    @NonNull
    public final ProgressBar progressBar;
    
    /**
     * A nested binding, not a View. Its own children are resolved by TitleLayoutBinding.bind when
     * this binding is built.
     */
    @NonNull
    public final TitleLayoutBinding title;
    
    @NonNull
    public final FrameLayout webContainer;
    
    /**
     * Only bind calls this, after confirming every argument is non-null.
     */
    private WebDeviceListFragmentBinding(@NonNull LinearLayout rootView,
                                         @NonNull IPCVideoViewPanel ipcVideoPanel,
                                         @NonNull ProgressBar progressBar,
                                         @NonNull TitleLayoutBinding title,
                                         @NonNull FrameLayout webContainer) {
        this.rootView = rootView;
        this.ipcVideoPanel = ipcVideoPanel;
        this.progressBar = progressBar;
        this.title = title;
        this.webContainer = webContainer;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static WebDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent and no attaching, so the caller must add getRoot to a
        // container itself.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static WebDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself. Attaching separately
        // afterwards keeps bind working on that root rather than on the parent.
        View root = inflater.inflate(R.layout.web_device_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static WebDeviceListFragmentBinding bind(@NonNull View rootView) {
        // The labelled block lets each failed lookup exit with a single break. id keeps the last
        // attempted ID, so the error names the right view. For example, a missing title leaves id
        // at R.id.title.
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
            // The title root is looked up as a generic View because only TitleLayoutBinding.bind
            // needs it.
            View titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            TitleLayoutBinding title = TitleLayoutBinding.bind(titleView);
            
            id = R.id.web_container;
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }
            
            // The cast to LinearLayout throws ClassCastException for any other root type.
            return new WebDeviceListFragmentBinding((LinearLayout) rootView, ipcVideoPanel, 
                                                    progressBar, title, webContainer);
        }
        
        // Runs only after a break. The ID is turned into its resource name so the exception
        // message names the missing view.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
