/*
 * Binds the web_half_activity layout, whose root is a RelativeLayout, to four required children:
 * the loading image, the bottom frame, the close image and the web container. Both inflate
 * overloads inflate the root detached and pass it to bind. bind finds each child by ID in order
 * and builds the binding only when all four are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.belsato.cloudbirds.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.web.R;

/**
 * WebHalfActivity ViewBinding
 */
public final class WebHalfActivityBinding implements ViewBinding {
    
    /**
     * Returned by getRoot. The field's type means bind accepts only RelativeLayout roots.
     */
    private final RelativeLayout rootView;
    
    /**
     * Declared as AppCompatImageView, so the view with this ID must be that widget or a subclass
     * for the typed lookup in bind to succeed.
     */
    @NonNull
    public final AppCompatImageView flLoadingLayout;
    
    @NonNull
    public final FrameLayout frBottomLayout;
    
    @NonNull
    public final ImageView ivClose;
    
    @NonNull
    public final FrameLayout webContainer;
    
    /**
     * Private. bind is the only caller, and it has checked all four views for null first.
     */
    private WebHalfActivityBinding(@NonNull RelativeLayout rootView,
                                   @NonNull AppCompatImageView flLoadingLayout,
                                   @NonNull FrameLayout frBottomLayout,
                                   @NonNull ImageView ivClose,
                                   @NonNull FrameLayout webContainer) {
        this.rootView = rootView;
        this.flLoadingLayout = flLoadingLayout;
        this.frBottomLayout = frBottomLayout;
        this.ivClose = ivClose;
        this.webContainer = webContainer;
    }
    
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static WebHalfActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching. The caller is left to place getRoot in
        // the hierarchy.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static WebHalfActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater, so root stays the layout's own
        // root view, which bind requires.
        View root = inflater.inflate(R.layout.web_half_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static WebHalfActivityBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order: loading image, bottom frame, close image, web container.
        // id is updated before each lookup, so a break leaves it naming the view that was not
        // found. For example, a missing close image leaves id at R.id.iv_close.
        int id = R.id.fl_loading_layout;
        missingId: {
            AppCompatImageView flLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (flLoadingLayout == null) {
                break missingId;
            }
            
            id = R.id.fr_bottom_layout;
            FrameLayout frBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (frBottomLayout == null) {
                break missingId;
            }
            
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            
            id = R.id.web_container;
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }
            
            // Casting to RelativeLayout throws ClassCastException if a differently typed root was
            // passed in.
            return new WebHalfActivityBinding((RelativeLayout) rootView, flLoadingLayout, 
                                              frBottomLayout, ivClose, webContainer);
        }
        
        // Reachable only by a break. The resource name turns the numeric ID into a readable entry
        // for the exception message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
