/*
 * A vertical wheel picker drawn directly on the canvas: the string at selectedIndex is drawn at
 * the centre, and every other item is drawn above or below it, with text size and alpha shrinking
 * as items move away from the centre. While a finger drags, scrollOffset shifts the whole wheel.
 * Each time the offset passes half an item step (minTextSize * 2.8), the selection moves by one
 * and the offset drops by a full step. In loop mode the list itself is rotated; otherwise
 * selectedIndex changes. On release, a Timer posts a message every 10 ms to a Handler, which eases
 * the offset back to zero and then reports the centred item to the listener. All sizes come from
 * onMeasure, so nothing is drawn before the first measure.
 */
package com.belsato.cloudbirds.ui.old;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belsato.cloudbirds.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {


    private final Context context;
    /**
     * 创建数据监听listener
     */
    private OnSelectListener listener;
    /**
     * 定时器
     */
    private Timer timer;
    /**
     * Non-null only while a settle animation is running. It is cancelled on touch-down, when a new
     * settle starts, and on detach.
     */
    private ScrollTimerTask scrollTask;
    /**
     * 设置了字体的最大、最小、选中值
     */
    // item之间是否可以循环滚动
    private boolean loop = true;
    // 字体最大时的大小
    private float maxTextSize = 80;
    // 字体最小时的大小
    private float minTextSize = 40;
    // 字体最大时的透明度，滚动时，透明度不能超过这个值
    private final float maxAlpha = 255;
    // 字体最小时透明度，滚动时，透明度不能低于这个值
    private final float minAlpha = 120;
    /**
     * 用于匀速计算滚动位移的offset
     */
    private float lastTouchY;
    /**
     * Vertical pixel shift of the whole wheel from its resting position; positive values move the
     * items down. Dragging keeps it within about half an item step either way.
     */
    private float scrollOffset = 0f;
    /**
     * 数据信息items & 选中数据index
     */
    private List<String> items;
    /**
     * In loop mode the list is rotated so the selected item stays near the middle, and this index
     * stays put. In non-loop mode the list is fixed and this index moves instead.
     */
    private int selectedIndex;
    /**
     * View宽高
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Stays false until the first onMeasure, so onDraw never uses the default text sizes or a zero
     * width and height.
     */
    private boolean measured = false;
    /**
     * 非中间文字画笔、中间文字画笔
     */
    private Paint normalPaint;
    private Paint selectedPaint;
    /**
     * 滚动禁用控制
     */
    private boolean canScroll = true;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        // Reads the item at selectedIndex, so the list must not be empty by the time a settle
        // finishes.
        if (listener != null)
            listener.onSelected(items.get(selectedIndex));
    }

    public void setData(List<String> items) {
        // The caller's list is kept as is, not copied. In loop mode, rotation removes and inserts
        // on this same list, so it must be modifiable.
        this.items = items;
        // A starting guess of a quarter of the list, for example 3 for 12 items; it is not centred
        // or rotated until setSelected is called.
        selectedIndex = items.size() / 4;

        invalidate();
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
        if (loop) {
            // Rotates the list until the chosen item sits at size / 2. For 12 items with 9
            // selected, distance = 6 - 9 = -3: three moveFirstToEnd calls shift every item down
            // one place, and the index follows 9, 8, 7, 6, so it still points at the same string.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0){
                for (int i = 0; i < -distance; i++) {
                    moveFirstToEnd();
                    selectedIndex--;
                }
            }else if (distance > 0){
                for (int i = 0; i < distance; i++) {
                    moveLastToFront();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * Selects the first item equal to the given string. If nothing matches, the selection and the
     * list stay unchanged.
     */
    public void setSelected(String selected) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Does nothing outside loop mode, so callers must change selectedIndex themselves in that
     * mode.
     */
    private void moveFirstToEnd() {
        if (loop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    private void moveLastToFront() {
        if (loop) {
            String tail = items.get(items.size()-1);
            items.remove(items.size()-1);
            items.add(0, tail);
        }

    }

    /**
     * Runs on the Timer's background thread, so it only posts an empty message; every state change
     * and invalidate happens in scrollHandler on the thread that created the view.
     */
    class ScrollTimerTask extends TimerTask{
        Handler handler;

        public ScrollTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    private final Handler scrollHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 慢慢滚动到中心位置
            if (Math.abs(scrollOffset) < 10f) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // 这里scrollOffset / Math.abs(scrollOffset) 是为了保有scrollOffset的正负号
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 根据View的高度来设置字体大小
        maxTextSize = viewHeight / 7f;
        minTextSize = maxTextSize / 2.2f;
        measured = true;
        invalidate();
    }

    private void initPaints(){
        items = new ArrayList<>();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.red_old));

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(ContextCompat.getColor(context, R.color.color_text_2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawWheel(canvas);
        }
    }

    private void drawWheel(Canvas canvas){
        // 根据偏移中心的程度计算当前绘制的数字大小和透明度
        float scale = computeScale(viewHeight / 4f, scrollOffset);
        float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
        float alpha = minAlpha + (maxAlpha - minAlpha) * scale;
        selectedPaint.setTextSize(textSize);
        selectedPaint.setAlpha((int) alpha);

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fontMetrics = selectedPaint.getFontMetricsInt();
        // drawText takes a baseline, so subtracting the average of the font's top and bottom
        // places the text's vertical middle at y.
        y -= fontMetrics.bottom / 2.0 + fontMetrics.top / 2.0;
        canvas.drawText(items.get(selectedIndex), x, y, selectedPaint);

        // Every item before and after the selection is drawn, including those off screen. Items
        // beyond a quarter height away get the minimum size and alpha.
        int i = 1;
        while (selectedIndex - i >= 0) {
            drawItem(canvas, i, -1);
            i++;
        }
        i = 1;
        while (selectedIndex + i < items.size()) {
            drawItem(canvas, i, 1);
            i++;
        }
    }

    private void drawItem(Canvas canvas, int indexOffset, int offsetSign){
        // Item n sits n steps from the centre. Its distance from the centre is that step count
        // minus the drag for items above (sign -1) and plus the drag for items below. y then turns
        // that distance back into a position above or below the centre.
        float defaultOffset = minTextSize * 2.8f * indexOffset;
        float offset = scrollOffset * offsetSign + defaultOffset;

        float scale = computeScale(viewHeight / 4f, offset);
        float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
        float alpha = minAlpha + (maxAlpha - minAlpha) * scale;

        normalPaint.setTextSize(textSize);
        normalPaint.setAlpha((int) alpha);

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offsetSign * offset);
        Paint.FontMetricsInt fontMetrics = normalPaint.getFontMetricsInt();
        y -= fontMetrics.bottom / 2.0 + fontMetrics.top / 2.0;
        int index = selectedIndex + offsetSign * indexOffset;
        canvas.drawText(items.get(index), x, y, normalPaint);
    }

    private float computeScale(float origin0, float current){
        // Quadratic falloff clamped at 0. With origin0 = 175 and current = 87.5, the scale is 1 -
        // 0.25 = 0.75. The sign of current does not matter because it is squared.
        float scale = (float) (1 - Math.pow(current / origin0, 2));
        return scale < 0 ? 0 : scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 若正在滚动中点击，则停止滚动
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the last event, because lastTouchY is updated at
                // the end of each move.
                scrollOffset += (event.getY() - lastTouchY);
                // With a step of 127 the threshold is 63.5. A drag to +70 moves the selection one
                // item up the list and leaves the offset at 70 - 127 = -57, so the redrawn wheel
                // stays under the finger.
                if (scrollOffset > minTextSize * 2.8f / 2f) {// 往下滑超过离开距离
                    // At the first item in non-loop mode, the selection stays put and the offset
                    // keeps growing. The settle on release pulls it back to zero.
                    if (!loop && selectedIndex == 0){ // 非“循环”模式时，已经选中第一个值
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) selectedIndex--;
                    moveLastToFront();
                    scrollOffset -= minTextSize * 2.8f;
                } else if (scrollOffset < -minTextSize * 2.8f / 2f) {// 往上滑超过离开距离
                    // This end check applies in both modes whenever the selection is at the last
                    // index.
                    if (selectedIndex == items.size() - 1){// 已经选中最后一个值
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) selectedIndex++;
                    moveFirstToEnd();
                    scrollOffset += minTextSize * 2.8f;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Releasing always starts the settle, which centres the current item and then
                // notifies the listener.
                startSettle();
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event){
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void startSettle(){
        // If the offset is already at zero, no animation runs and the listener is not notified.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Any earlier task is cancelled above, so only one settle runs at a time. The Timer is
        // created lazily and reused, and it fires immediately and then every 10 ms.
        scrollTask = new ScrollTimerTask(scrollHandler);
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(scrollTask, 0, 10);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled Timer cannot schedule again, so it is nulled here; startSettle then builds a
        // new one if the view is used again.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is disabled, the event is not dispatched at all, so onTouchEvent never
        // sees it and the wheel cannot move.
        return canScroll && super.dispatchTouchEvent(event);
    }

    public interface OnSelectListener {

        void onSelected(String selectedItem);
    }

    /**
     * setSelected centres the list only in loop mode, so set the mode before calling it.
     */
    public void setIsLoop(boolean isLoop){
        this.loop = isLoop;
    }
}
