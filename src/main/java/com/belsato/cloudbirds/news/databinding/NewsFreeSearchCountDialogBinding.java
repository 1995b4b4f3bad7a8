/*
 * Connects the four required views of the news_free_search_count_dialog layout to typed fields
 * under a LinearLayout root. inflate builds the layout and delegates to bind. bind checks each id
 * in turn and either creates the binding or throws, naming the first view it could not find.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsFreeSearchCountDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNowTryIt;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvAiCheckHind;

    @NonNull
    public final TextView tvCount;

    /**
     * Private; only bind calls it, once each of the four views has been found non-null.
     */
    private NewsFreeSearchCountDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnNowTryIt, @NonNull ImageView ivClose, @NonNull TextView tvAiCheckHind,
            @NonNull TextView tvCount) {
        this.rootView = rootView;
        this.btnNowTryIt = btnNowTryIt;
        this.ivClose = ivClose;
        this.tvAiCheckHind = tvAiCheckHind;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsFreeSearchCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are discarded, so the caller must supply
        // sizing when it shows the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsFreeSearchCountDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is forced off during inflation so that the returned view is this layout's
        // root, which bind requires; the explicit addView below handles attaching.
        View root = inflater.inflate(R.layout.news_free_search_count_dialog, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsFreeSearchCountDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // id changes before each lookup, so whichever lookup fails first leaves its id set for the
        // error below.
        missingId: {
            id = R.id.btn_now_try_it;
            Button btnNowTryIt = ViewBindings.findChildViewById(rootView, id);
            if (btnNowTryIt == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_ai_check_hind;
            TextView tvAiCheckHind = ViewBindings.findChildViewById(rootView, id);
            if (tvAiCheckHind == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new NewsFreeSearchCountDialogBinding((LinearLayout) rootView, btnNowTryIt,
                    ivClose, tvAiCheckHind, tvCount);
        }
        // Turns the id into a package:type/entry name, such as one ending in id/tv_count, for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
