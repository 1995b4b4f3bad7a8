/*
 * Connects the three required views of the news_free_search_count_none_dialog layout to typed
 * fields under a LinearLayout root. inflate delegates to bind, which checks btn_now_try_it,
 * iv_close and tv_desc in that order and creates the binding only if all three are present.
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

public final class NewsFreeSearchCountNoneDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNowTryIt;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvDesc;

    /**
     * Private; bind is the only caller and passes non-null views.
     */
    private NewsFreeSearchCountNoneDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnNowTryIt, @NonNull ImageView ivClose, @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.btnNowTryIt = btnNowTryIt;
        this.ivClose = ivClose;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsFreeSearchCountNoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unresolved, so they are dropped
        // during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsFreeSearchCountNoneDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to resolve layout attributes. Attaching here would return the
        // parent, so attachment is left to the addView below.
        View root = inflater.inflate(R.layout.news_free_search_count_none_dialog, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsFreeSearchCountNoneDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // These ids are shared with other layouts in the module, but each lookup searches only
        // under this rootView, so there is no conflict. id is updated before each lookup so a
        // break reports the correct one.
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

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException when the layout root is not a
            // LinearLayout.
            return new NewsFreeSearchCountNoneDialogBinding((LinearLayout) rootView, btnNowTryIt,
                    ivClose, tvDesc);
        }
        // The error names the missing view by its full resource name, such as one ending in
        // id/tv_desc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
