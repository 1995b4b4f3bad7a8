/*
 * Wraps one IPCVideoView in a frame that draws a border on all four edges, lets the user
 * pinch-zoom, pan, tap and double-tap the video, and offers zoom calls for buttons.
 * addTextureCameraView attaches the view, and initVideoScale then installs a touch listener that
 * passes every event to a pinch detector and a gesture detector. Those detectors, like addScale,
 * cutScale, resetScale and setScale, write the video view's scale and translation directly. The
 * nearest ViewPager2 ancestor, found during measure, is shared state: its swiping is turned off
 * while the video is zoomed past 1 or several fingers are down, and turned back on at scale 1.
 */
package com.ixroto.live.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.sdk.debug.LogUtils;
import com.sdk.media.IPCVideoView;

public class VideoScaleLayout extends FrameLayout {
    private OnClickListener onClickListener;
    /**
     * The view that every gesture and zoom method acts on. addScale, cutScale, resetScale,
     * setScale and getScale call it without a null check, so a view must be attached first.
     */
    private IPCVideoView textureCameraView;
    /**
     * Nearest ViewPager2 ancestor, or null if there is none; found lazily by findViewPage2 and
     * kept once found.
     */
    private ViewPager2    viewPager2;
    private Paint         paint;
    /**
     * Chooses the border color in onDraw and, when true, the 4 px padding.
     */
    private boolean isSelect = false;

    public VideoScaleLayout(Context context) {
        super(context);
        initView(context);
    }

    public VideoScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        paint = new Paint();
        // Border color and a 4 px stroke, the same width as the padding used when selected.
        paint.setColor(Color.parseColor("#6DFF7E"));
        paint.setStrokeWidth(4);
        // A ViewGroup skips onDraw unless told otherwise; the border is drawn there.
        setWillNotDraw(false);


        if (isSelect) {
            setPadding(4, 4, 4, 4);
        }
    }

    /**
     * postInvalidate queues the redraw and may be called off the UI thread. The padding matches
     * the stroke width, and because children are drawn after onDraw, it keeps the video from
     * covering the border.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        postInvalidate();
        if (isSelect) {
            setPadding(4, 4, 4, 4);
        }
    }

    /**
     * Null is ignored. A view with no parent goes to index 0, under any overlays. A view owned by
     * another VideoScaleLayout is released, then moved after 500 ms from the layout that holds it
     * then. Any other parent leaves the view in place, and only the field changes.
     */
    public void addTextureCameraView(IPCVideoView textureCameraView) {
        if (textureCameraView == null) {
            return;
        }
        // Stored before initVideoScale runs, because the gesture callbacks read this field rather
        // than the argument.
        this.textureCameraView = textureCameraView;
        ViewParent parent = textureCameraView.getParent();
        if (parent == null) {
            addView(textureCameraView, 0);
            initVideoScale();
        }
        else if (parent instanceof VideoScaleLayout) {
            // Releases the render with false before the move; the view is detached and re-added
            // only when the delayed task runs.
            textureCameraView.getVideoRender().release(false);
            postDelayed(() -> {
                VideoScaleLayout videoScaleLayout = (VideoScaleLayout) textureCameraView.getParent();
                videoScaleLayout.removeView(textureCameraView);
                addView(textureCameraView, 0);
                initVideoScale();
            },500);
        }
    }

    /**
     * This overloads View.setOnClickListener with this class's own listener type. A single tap
     * marks the layout selected only when a listener is set.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public IPCVideoView getTextureCameraView() {
        return textureCameraView;
    }

    /**
     * Builds new detectors and replaces the touch listener on each call, so attaching a view again
     * never stacks handlers.
     */
    private void initVideoScale() {
        // Each call moves the view's current scale by a fixed 0.05, whatever the size of the factor,
        // and keeps it within [1, 8]. A factor of exactly 1 counts as shrinking. Example: 20
        // spreading callbacks take 1 to 2.
        ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener =
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    // Overwritten from the view at the start of each callback, so it holds no
                    // state between gestures.
                    float oneScale = 1;

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        LogUtils.e("scalescale:放大");
                        // a double tap, resetScale or the zoom buttons may have changed it since
                        oneScale = textureCameraView.getScaleX();
                        if (detector.getScaleFactor() > 1) {
                            oneScale += 0.05f;
                        } else {
                            oneScale -= 0.05f;
                        }
                        if (oneScale < 1) {
                            oneScale = 1;
                        } else if (oneScale > 8) {
                            oneScale = 8;
                        }
                        textureCameraView.setScaleX(oneScale);
                        textureCameraView.setScaleY(oneScale);
                        textureCameraView.setTranslationX(0);
                        textureCameraView.setTranslationY(0);
                        // Above 1 the pager stops taking drags, so a zoomed video keeps the touch;
                        // at exactly 1 swiping works again.
                        if (viewPager2 != null) {
                            if (oneScale > 1f) {
                                viewPager2.setUserInputEnabled(false);
                            } else {
                                viewPager2.setUserInputEnabled(true);
                            }
                        }
                        // The base listener returns false, so the detector does not update its
                        // previous span and keeps measuring the factor from the span at the
                        // gesture's start. The direction test therefore compares against the
                        // starting finger distance, not the previous callback.
                        return super.onScale(detector);
                    }
                };
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), scaleListener);
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (VideoScaleLayout.this.onClickListener != null) {
                    VideoScaleLayout.this.onClickListener.onSingleClick(textureCameraView);
                    isSelect = true;
                    invalidate();
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap while zoomed only resets to 1 and skips onDoubleClick; the callback
                // fires only at scale 1 or below.
                if (textureCameraView.getScaleX() > 1) {
                    textureCameraView.setScaleX(1);
                    textureCameraView.setScaleY(1);
                    textureCameraView.setTranslationX(0);
                    textureCameraView.setTranslationY(0);
                    if (viewPager2 != null) {
                        viewPager2.setUserInputEnabled(true);
                    }
                    return super.onDoubleTap(e);
                }
                if(VideoScaleLayout.this.onClickListener != null){
                    VideoScaleLayout.this.onClickListener.onDoubleClick(textureCameraView);
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                LogUtils.e("scroll:滑动导致缩小");
                float scale = textureCameraView.getScaleX();
                if (scale > 1) {
                    // Because distance is the finger movement since the last event, the new
                    // translation equals the old translation minus distance. Example: at
                    // translation 10 with distanceX 4, offsetX is -6 and the translation becomes
                    // 6.
                    float offsetX = distanceX - textureCameraView.getTranslationX();
                    float offsetY = distanceY - textureCameraView.getTranslationY();
                    float width = textureCameraView.getWidth();
                    float height = textureCameraView.getHeight();
                    // only move while the scaled view still covers the layout
                    if ((width - scale * width) / 2 <= offsetX && offsetX < (scale * width - width) / 2) {
                        textureCameraView.setTranslationX(-offsetX);
                    }
                    if ((height - scale * height) / 2 <= offsetY && offsetY < (scale * height - height) / 2) {
                        textureCameraView.setTranslationY(-offsetY);
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        setOnTouchListener((v, event) -> {
            LogUtils.e("pointCount:" + event.getPointerCount());
            // One finger at scale 1 gives swiping back to the pager. Any second finger takes it
            // away before the pinch starts, so the pager cannot begin a page change mid-pinch.
            if (event.getPointerCount() == 1 && textureCameraView.getScaleX() == 1) {
                if (viewPager2 != null) {
                    viewPager2.setUserInputEnabled(true);
                }
            } else if (event.getPointerCount() > 1) {
                if (viewPager2 != null) {
                    viewPager2.setUserInputEnabled(false);
                }
            }
            scaleGestureDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            // Returning true consumes every event, including ACTION_DOWN, so both detectors
            // receive the whole touch sequence.
            return true;
        });
    }

    /**
     * Returns the target scale at once while a 500 ms animation moves toward it, so getScale may
     * still return the old value right after the call. Example: at 2 it animates to 2.5 and
     * returns 2.5. At 5 the target 5.5 is not below 5.5, so nothing animates and 5.5 is returned.
     */
    public float addScale() {
        float oneScale = textureCameraView.getScaleX();
        float newScale = oneScale + 0.5f;
        if (newScale < 5.5f) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(oneScale, newScale);
            valueAnimator.addUpdateListener(animation -> {
                float scale = (float) animation.getAnimatedValue();
                textureCameraView.setScaleX(scale);
                textureCameraView.setScaleY(scale);
                textureCameraView.setTranslationX(0);
                textureCameraView.setTranslationY(0);
            });
            valueAnimator.setDuration(500);
            valueAnimator.start();
        } else {
            newScale = 5.5f;
        }
        if (viewPager2 != null) {
            if (newScale > 1) {
                viewPager2.setUserInputEnabled(false);
            } else {
                viewPager2.setUserInputEnabled(true);
            }
        }
        return newScale;
    }

    /**
     * Steps down by 0.5 to no less than 1 and returns the target before the animation finishes.
     * Example: at 1.2 it animates to 1 and returns 1, which also re-enables the pager.
     */
    public float cutScale() {
        float scale = textureCameraView.getScaleX();
        scale -= 0.5f;
        if (scale < 1) {
            scale = 1;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(textureCameraView.getScaleX(), scale);
        final float finalScale = scale;
        valueAnimator.addUpdateListener(animation -> {
            float v = (float) animation.getAnimatedValue();
            textureCameraView.setScaleX(v);
            textureCameraView.setScaleY(v);
            textureCameraView.setTranslationX(0);
            textureCameraView.setTranslationY(0);
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
        if (viewPager2 != null) {
            if (finalScale > 1) {
                viewPager2.setUserInputEnabled(false);
            } else {
                viewPager2.setUserInputEnabled(true);
            }
        }
        return scale;
    }

    /**
     * Unlike cutScale, this applies at once, with no animation.
     */
    public void resetScale() {
        textureCameraView.setScaleX(1);
        textureCameraView.setScaleY(1);
        textureCameraView.setTranslationX(0);
        textureCameraView.setTranslationY(0);
        if (viewPager2 != null) {
            viewPager2.setUserInputEnabled(true);
        }
    }

    /**
     * Applies the value as given, with no clamping, and leaves the translation unchanged.
     */
    public void setScale(float scale) {
        textureCameraView.setScaleX(scale);
        textureCameraView.setScaleY(scale);
        if (viewPager2 != null) {
            if (scale > 1) {
                viewPager2.setUserInputEnabled(false);
            } else {
                viewPager2.setUserInputEnabled(true);
            }
        }
    }

    /**
     * X scale stands for both axes, since every method here sets X and Y together.
     */
    public float getScale() {
        return textureCameraView.getScaleX();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Each line is inset by 1 px and drawn with the 4 px stroke, so all four edges land along
        // the view's bounds.
        int width = getWidth();
        int height = getHeight();
        if (isSelect) {
            paint.setColor(Color.parseColor("#6DFF7E"));
        } else {
            paint.setColor(Color.WHITE);
        }


        canvas.drawLine(1, height - 1, width - 1, height - 1, paint);

        canvas.drawLine(1, 1, width - 1, 1, paint);

        canvas.drawLine(1, 1, 1, height - 1, paint);

        canvas.drawLine(width - 1, 1, width - 1, height - 1, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measuring happens once the view is in a hierarchy, so the ancestor chain can be walked
        // here. Lookups after the first success return early.
        findViewPage2();
    }

    private void findViewPage2() {
        if (viewPager2 == null) {
            ViewParent parent = getParent();
            // Walks up through all ancestors. If no ViewPager2 is found, the field stays null and
            // the search runs again on the next measure.
            while (parent != null && !(parent instanceof ViewPager2)) {
                parent = parent.getParent();
            }
            if (parent != null) {
                viewPager2 = (ViewPager2) parent;
            }
        }
    }

    /**
     * Both callbacks receive the video view, not the layout.
     */
    public interface OnClickListener {
        public void onSingleClick(View v);

        public void onDoubleClick(View v);
    }
}
