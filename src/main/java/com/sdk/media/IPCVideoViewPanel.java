/*
 * A FrameLayout that wraps one IPCVideoView filling it, and zooms it by scaling the view about its
 * centre. Pinch, double tap, the step methods and resetScale all go through setScale(float), which
 * clamps to the 1 to 8 range, applies scaleX and scaleY, and tells the OnScaleListener. Every
 * touch goes to a ScaleGestureDetector and then a GestureDetector, and the panel consumes all of
 * them. A non-zero ratio makes onMeasure set the height from the width. Recording, sound,
 * screenshots and release forward to the view's VideoRender.
 */
package com.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.sdk.media.interfaces.ShotCallBack;
import com.sdk.media.rander.VideoRender;

/**
 * The live and playback video panel: an IPCVideoView with pinch zoom (1x to 8x), taps told to its OnClickListener
 * (a double tap also zooms to 2x and back to 1x unless double scale is off) and the record, sound and screen-shot
 * controls of its renderer.
 */
public class IPCVideoViewPanel extends FrameLayout {

    public interface OnClickListener {
        void onSingleClick();
        default void onDoubleClick() { }
    }

    public interface OnScaleListener {
        void onScale(float scale);
    }

    /**
     * STEP is the fixed increment of addScaleAnimation and cutScaleAnimation, and the starting
     * value of scaleStep.
     */
    private static final float MIN_SCALE = 1f, MAX_SCALE = 8f, STEP = 0.25f;

    private final IPCVideoView videoView;
    private OnClickListener onClickListener;
    private OnScaleListener onScaleListener;
    private boolean enableScale = true;
    private boolean enableDoubleScale = true;
    private boolean enableGestureScale = true;
    private boolean useAiNoAnim;
    private float scale = 1f;
    /**
     * Used by addScale, cutScale and scaleEx, and changed through setAddScaleXy.
     */
    private float scaleStep = STEP;
    /**
     * Height over width. The default of 0 leaves measuring to the layout.
     */
    private float ratio;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public IPCVideoViewPanel(Context context) {
        this(context, null);
    }

    public IPCVideoViewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new IPCVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onClickListener != null) onClickListener.onSingleClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: any scale above 1 returns to 1, and a scale of exactly 1 goes
                // to 2. For example, 3.5 becomes 1 and 1 becomes 2.
                if (enableScale && enableDoubleScale) setScale(scale > MIN_SCALE ? MIN_SCALE : 2f);
                // The listener hears the double tap even when zooming is turned off.
                if (onClickListener != null) onClickListener.onDoubleClick();
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch zoom multiplies the current scale by the detector's factor, so 2 × 1.1
                // gives 2.2. setScale then clamps the result.
                if (enableScale && enableGestureScale) setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, with the scale detector going first.
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        // The touch must be consumed from ACTION_DOWN onward, otherwise later events of the
        // gesture would not reach the detectors.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped when the width is UNSPECIFIED, since its size then means nothing. For example, a
        // width of 1080 with a ratio of 0.5625 gives an exact height of 607.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public VideoRender getVideoRender() {
        return videoView.getVideoRender();
    }

    public IPCVideoView getVideoView() {
        return videoView;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void setOnScaleListener(OnScaleListener listener) {
        onScaleListener = listener;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // Out-of-range values are clamped, so 0.5 becomes 1 and 10 becomes 8.
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        videoView.setScaleX(this.scale);
        videoView.setScaleY(this.scale);
        // The listener is told even when the clamped value equals the old scale.
        if (onScaleListener != null) onScaleListener.onScale(this.scale);
    }

    /** The scale of a lens (0 wide, 1 tele); one view shows one lens. */
    public void setScale(int lens, float scale) {
        // The lens argument is ignored.
        setScale(scale);
    }

    public void resetScale() {
        setScale(MIN_SCALE);
    }

    public void addScaleAnimation() {
        // Uses the fixed STEP, not scaleStep. cutScaleAnimation below does the same.
        setScale(scale + STEP);
    }

    public void cutScaleAnimation() {
        setScale(scale - STEP);
    }

    /** The scale one step of addScale / cutScale / scaleEx adds (the zoom steps and lens do not change it). */
    public void setAddScaleXy(int maxZoomNum, int lens, float step) {
        // maxZoomNum and lens are ignored; only the step is kept.
        scaleStep = step;
    }

    public float addScale() {
        setScale(scale + scaleStep);
        return scale;
    }

    public float cutScale() {
        setScale(scale - scaleStep);
        return scale;
    }

    /** One step in (direction 1) or out (-1). */
    public void scaleEx(float direction) {
        // The direction multiplies the step. For example, at scale 1 with a step of 0.25 and a
        // direction of -1, the result 0.75 is clamped back to 1.
        setScale(scale + direction * scaleStep);
    }

    /** The scale the picture is shown at. */
    public float videoPlayheadScaleXy() {
        // Read from the video view's scaleX rather than from the scale field.
        return videoView.getScaleX();
    }

    /** The picture of this panel is zoomed about its centre and never dragged, so there is no drag to limit. */
    public void setEnableOnlyHorizontalDrag(boolean onlyHorizontalDrag) {
    }

    public boolean isEnableScale() {
        return enableScale;
    }

    public void setEnableScale(boolean enable) {
        enableScale = enable;
    }

    public void setEnableDoubleScale(boolean enable) {
        enableDoubleScale = enable;
    }

    public boolean getEnableGestureScale() {
        return enableGestureScale;
    }

    public void setEnableGestureScale(boolean enable) {
        enableGestureScale = enable;
    }

    /** Height over width; 0 keeps the size the layout gives. */
    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Asks for a new layout so that onMeasure applies the new ratio.
        requestLayout();
    }

    public int getRenderMode() {
        return getVideoRender().getVideoMedia().getRenderMode();
    }

    public void setRenderMode(int mode) {
        getVideoRender().setRenderMode(mode);
    }

    public void useAi(boolean useAi) {
        getVideoRender().useAi(useAi);
    }

    /** AI marks on the picture; animate: whether they are animated. */
    public void useAi(boolean useAi, boolean animate) {
        // The animation choice is only stored here; the renderer receives just useAi.
        useAiNoAnim = !animate;
        getVideoRender().useAi(useAi);
    }

    public boolean getUseAiNoAnim() {
        return useAiNoAnim;
    }

    public void setUseAiNoAnim(boolean useAiNoAnim) {
        this.useAiNoAnim = useAiNoAnim;
    }

    public boolean isHaveImage() {
        return getVideoRender().isHaveImage();
    }

    /** The picture shown, or null while there is none (blank where the view has no surface to read: nothing decodes here). */
    public Bitmap getBitmap() {
        // Returns null when the renderer reports no image.
        if (!isHaveImage()) return null;
        Bitmap shown = videoView.getBitmap();
        // TextureView.getBitmap returns null without an available texture. The fallback is then a
        // blank bitmap of the video's size, with each side at least 1 because createBitmap rejects
        // 0. For example, a 1920×0 video gives a 1920×1 bitmap.
        return shown != null ? shown : Bitmap.createBitmap(Math.max(1, getVideoRender().getVideoWidth()), Math.max(1, getVideoRender().getVideoHeight()), Bitmap.Config.ARGB_8888);
    }

    public Bitmap getBitmap(int width, int height) {
        if (!isHaveImage()) return null;
        Bitmap shown = videoView.getBitmap(width, height);
        // The blank fallback uses the requested size as given.
        return shown != null ? shown : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void screenShot(MediaInterface.ScreenShotCallBack callBack, String path) {
        // Takes the shot with both setWaterMarker and isAllImage false.
        screenShot(callBack, path, false, false);
    }

    public void screenShot(MediaInterface.ScreenShotCallBack callBack, String path, boolean setWaterMarker, boolean isAllImage) {
        getVideoRender().screenShot(callBack, path, setWaterMarker, isAllImage);
    }

    public void startRecord(String path) {
        getVideoRender().startRecord(path);
    }

    public void stopRecord() {
        getVideoRender().stopRecord();
    }

    public long getRecordTime() {
        return getVideoRender().getVideoRecordTime();
    }

    public void playSound() {
        getVideoRender().playSound();
    }

    public void stopSound() {
        getVideoRender().stopSound();
    }

    public void setDecodeDone(MediaInterface.DecodeInitFinish decodeInitFinish) {
        getVideoRender().setDecodeDone(decodeInitFinish);
    }

    public void setShotCallBack(ShotCallBack shotCallBack) {
        getVideoRender().setShotCallBack(shotCallBack);
    }

    public void release() {
        // Passes false to the renderer's release, whereas directRelease below passes true.
        getVideoRender().release(false);
    }

    public void directRelease() {
        getVideoRender().release(true);
    }
}
