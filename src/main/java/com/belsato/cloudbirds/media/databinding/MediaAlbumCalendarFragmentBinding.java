/*
 * Wraps the LinearLayout inflated from media_album_calendar_fragment and exposes its
 * month_calender child through a nested MonthCalendarBinding. Both inflate overloads end in bind,
 * which finds that child, hands it to MonthCalendarBinding.bind and throws if the child is absent,
 * so construction never happens without it.
 */
package com.belsato.cloudbirds.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.MonthCalendarBinding;
import com.belsato.cloudbirds.media.R;

public final class MediaAlbumCalendarFragmentBinding implements ViewBinding {
    public final MonthCalendarBinding monthCalender;
    private final LinearLayout rootView;

    private MediaAlbumCalendarFragmentBinding(LinearLayout rootView, MonthCalendarBinding monthCalender) {
        this.rootView = rootView;
        this.monthCalender = monthCalender;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static MediaAlbumCalendarFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false so the returned view is the layout's own root
     * rather than parent, which bind needs for its LinearLayout cast; attaching is then done by
     * hand, so parent must be non-null when attachToParent is true.
     */
    public static MediaAlbumCalendarFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_album_calendar_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MediaAlbumCalendarFragmentBinding bind(View rootView) {
        View monthCalender = ViewBindings.findChildViewById(rootView, R.id.month_calender);
        if (monthCalender == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.month_calender)));
        }
        MonthCalendarBinding binding = MonthCalendarBinding.bind(monthCalender);
        return new MediaAlbumCalendarFragmentBinding((LinearLayout) rootView, binding);
    }
}
