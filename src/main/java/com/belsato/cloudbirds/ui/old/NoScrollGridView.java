/*
 * A GridView measured at its full content height: the height spec becomes AT_MOST with a large
 * bound, shifted right by two to fit a MeasureSpec's size bits, so all rows lay out inside a
 * scrolling parent.
 */
package com.belsato.cloudbirds.ui.old;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	
    /**
     * The shorter constructors chain down to the three-argument one, passing null attributes and a
     * default style of 0.
     */
    public NoScrollGridView(Context context) {
        this(context, null);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
