// Stands in for RoundedImageView (com.rishabhharit.roundedimageview), which no registry serves:
// an ImageView whose picture is clipped to rounded corners (8dp unless set).
package com.rishabhharit.roundedimageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Corner radius comes only from the 8dp default or setCornerRadius; the XML attributes are ignored
 * in this stub, whereas the library reads its cornerRadius attribute from layouts.
 */
public class RoundedImageView extends AppCompatImageView {
    private float mCornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCornerRadius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidateOutline();
    }
}
