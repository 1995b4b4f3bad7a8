/*
 * Draws a day as 24 stacked hour rows, colouring each row from a per-hour value list, and lets the
 * user drag inside a column band to pick a contiguous run of hours. Touch events feed selectHour,
 * which keeps the selection ascending and gap-free, redraws, and reports the list and a centre y
 * to the listener. enableSelectedHours and disableSelectedHours then write a value into the hour
 * list for each selected row. Drawing returns early, and getOneHourHeight returns 0, until a list
 * of exactly 24 entries is set.
 */
package com.ixroto.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belsato.cloudbirds.res.R;
import com.ixroto.base.app.App;
import com.ixroto.base.utils.Screen;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleDayLineEdit extends View {
    private static final String TAG = "ScheduleDayLine";
    Calendar calendar = Calendar.getInstance();
    /**
     * These colours are resolved once, when the class is loaded, so App.app must already exist
     * before this view is first used.
     */
    public static final int ALARM_ZONE_COLOR = App.app.getResources().getColor(R.color.color_2275FF);
    public static final int DISABLE_ZONE_COLOR = App.app.getResources().getColor(R.color.color_d9d9d9);
    public static final int ENABLE_COLOR = App.app.getResources().getColor(R.color.color_333333);
    public static final int TIMING_ZONE_COLOR = App.app.getResources().getColor(R.color.color_999999);
    /**
     * Not final: each onDraw overwrites it from the measured time-label width, and isInHourZone
     * reads whatever the last draw left here.
     */
    public static float HOUR_ZONE_MARGIN_LEFT = Screen.INSTANCE.dip2px(App.app, 120);

    public static final float ONE_HOUR_WIDTH = Screen.INSTANCE.dip2px(App.app, 100);

    /**
     * Selected hour indices, kept ascending and contiguous by selectHour; setSelList replaces this
     * object, so later touches mutate the caller's list.
     */
    private List<Integer> mSelList = new ArrayList<>();

    /**
     * Holds one value per hour, 0 to 23; 0 draws as disabled and 15 as alarm. The setter and
     * getter share this list object, and the edit methods write into it.
     */
    private List<Integer> mHoursOfDayEnableList;

    private float radius = Screen.INSTANCE.dip2px(App.app, 12);

    private Paint mPaint;
    private Paint mDatePaint;
    private boolean mIsInChoosing;
    private float mBubbleWidth;
    private Path mPath;

    // region Constructor
    public ScheduleDayLineEdit(Context context) {
        super(context);
        initView();
    }

    public ScheduleDayLineEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScheduleDayLineEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // endregion Constructor

    private void initView() {
        mPaint = new Paint();
        mDatePaint = new Paint();
        mPaint.setAntiAlias(true);
        mDatePaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == mHoursOfDayEnableList || 24 != mHoursOfDayEnableList.size()) {
            Log.e(TAG, "(onDraw) --- null == mHoursOfDayEnableList || 24 != mHoursOfDayEnableList.size()");
            return;
        }

        float oneHourHeight = getOneHourHeight();

        // The software layer is set on every draw, before any shapes are painted.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        /*--- 左边时间区域 ---*/
        final float HOUR_DESC_PADDING = Screen.INSTANCE.dip2px(App.app, 12);

        final java.text.DateFormat format = DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
        // Formats a fixed midnight time in the locale's short style so the left margin fits the
        // width of a real time label.
        calendar.clear();
        calendar.set(2020, 4, 30, 0, 0);
        String hour = format.format(calendar.getTime());
        int hourTextWidth = (int) mDatePaint.measureText(hour);
        HOUR_ZONE_MARGIN_LEFT = hourTextWidth + HOUR_DESC_PADDING + Screen.INSTANCE.dip2px(App.app, 30);


        resetPaint(mPaint);
        // A value other than 0 or 15 sets no colour, so that row keeps the paint's current colour:
        // the reset default or the previous row's colour.
        for (int i = 0; i < mHoursOfDayEnableList.size(); i++) {
            float topY = (i * oneHourHeight);
            if (mHoursOfDayEnableList.get(i) == 0) {
                mPaint.setColor(DISABLE_ZONE_COLOR);
            } else if (mHoursOfDayEnableList.get(i) == 15) {
                mPaint.setColor(ALARM_ZONE_COLOR);
            }
            // The 2 px inset at top and bottom leaves a visible gap between adjacent rows.
            canvas.drawRect(0, topY + 2, HOUR_ZONE_MARGIN_LEFT + ONE_HOUR_WIDTH, topY + oneHourHeight - 2, mPaint);
        }


        /*--- 选中的边框 ---*/
        if (null != mSelList && mSelList.size()>0) {
            final float WIDTH = Screen.INSTANCE.dip2px(App.app, 2);
            // Half the stroke width is moved inward so the border stays inside the rows; for
            // selection [3,4,5] at 20 px rows and a 2 px stroke, it spans y=61 to y=119.
            final float OFFSET = WIDTH / 2;
            float topY = mSelList.get(0) * oneHourHeight + OFFSET;
            float endY = (mSelList.get(mSelList.size() - 1) + 1) * oneHourHeight - OFFSET;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(WIDTH);
            mPaint.setColor(App.app.getResources().getColor(R.color.color_ff0000));
            canvas.drawRect(0, topY, HOUR_ZONE_MARGIN_LEFT + ONE_HOUR_WIDTH, endY, mPaint);

        }

        /*--- 刻度 ---*/
        for (int i = 0; i < 25; i++) {
            Integer bold = null;
            // Ticks 0, 6, 12, 18 and 24 get the dark colour and a 1 dp stroke, the rest the light
            // colour and 2 px.
            if (i % 6 == 0) {
                bold = 1;
            }
            mPaint.setColor(bold != null
                    ? App.app.getResources().getColor(R.color.color_333333)
                    : App.app.getResources().getColor(R.color.color_999999));
            float x = HOUR_ZONE_MARGIN_LEFT - Screen.INSTANCE.dip2px(App.app, 7);
            float y = HOUR_ZONE_MARGIN_LEFT - Screen.INSTANCE.dip2px(App.app, bold != null ? 17 : 10);
            mPaint.setStrokeWidth(bold != null
                    ? Screen.INSTANCE.dip2px(App.app, 1)
                    : 2);
        }
        resetPaint(mDatePaint);
    }


    public float getOneHourHeight() {
        if (null == mHoursOfDayEnableList || mHoursOfDayEnableList.size() != 24)
            return 0;
        // Integer division: a measured height of 490 gives 20, not 20.4, so rows may not fill the
        // full height.
        float oneHourHeight = this.getMeasuredHeight() / mHoursOfDayEnableList.size();
        return oneHourHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The action is not masked, so pointer-down and pointer-up events from a second finger
        // reach no case and just return true.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the band starts a new selection; the parent is then told not
                // to intercept, so a scrolling container cannot steal the drag.
                if (isInHourZone(event.getX(), event.getY())) {
                    mSelList.clear();
                    mIsInChoosing = true;
                    selectHour(event.getY());
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsInChoosing) {
                    selectHour(event.getY());
                    return true;
                }
                return false;
            // Ending the gesture notifies the listener and then shares the cancel path's reset of
            // the choosing flag and parent intercept.
            case MotionEvent.ACTION_UP:
                if (null != mOnSelHourChangeListener) {
                    mOnSelHourChangeListener.onSelHourEnd();
                }
                // falls through
            case MotionEvent.ACTION_CANCEL:
                mIsInChoosing = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return true;
    }

    private boolean isInHourZone(float x, float y) {
        // Only x is tested, with strict bounds, so any height inside the band counts.
        return (x > HOUR_ZONE_MARGIN_LEFT && x < HOUR_ZONE_MARGIN_LEFT + ONE_HOUR_WIDTH);
    }

    private void selectHour(float y) {
        // A y of 45 with 20 px rows gives index 2; indices already held return early, so dragging
        // back never shrinks the selection.
        int index = (int) (y / getOneHourHeight());
        if (index < 0 || index >= 24 || mSelList.contains(index)) {
            return;
        }
        // Inserts before the first larger index to keep the list ascending; if there is none, the
        // add below appends it.
        for (int i = 0; i < mSelList.size(); i++) {
            if (mSelList.get(i) > index) {
                mSelList.add(i, index);
                break;
            }
        }
        if (!mSelList.contains(index)) {
            mSelList.add(index);
        }

        // 连续选择
        if (mSelList.size() > 1) {
            int end = mSelList.get(mSelList.size() - 1);
            int start = mSelList.get(0);
            if (mSelList.size() != end - start + 1) {
                mSelList.clear();

                for (int i = start; i <= end; i++) {
                    mSelList.add(i);
                }
            }
        }
        invalidate();
        if (null != mOnSelHourChangeListener) {
            // The listener receives the live list, not a copy, and the centre truncated to an int.
            mOnSelHourChangeListener.onSelHourChange(mSelList, (int) getSelCenter());
        }
    }

    /**
     * Each selected index inside the list's range gets the given value; the hour list must be set
     * if anything is selected.
     */
    public void enableSelectedHours(int hour) {

        for (int i = 0; i < mSelList.size(); i++) {

            Integer selDate = mSelList.get(i);
            if (selDate >= 0 && selDate < mHoursOfDayEnableList.size()) {
                mHoursOfDayEnableList.set(mSelList.get(i), hour);
            }
        }
        invalidate();
    }

    public void disableSelectedHours() {

        for (int i = 0; i < mSelList.size(); i++) {
            Integer selDate = mSelList.get(i);
            if (selDate >= 0 && selDate < mHoursOfDayEnableList.size()) {
                // Writing 0 makes these rows draw in the disabled colour.
                mHoursOfDayEnableList.set(mSelList.get(i), 0);
            }
        }
        invalidate();
    }

    private OnSelHourChangeListener mOnSelHourChangeListener;

    public void setOnSelHourChangeListener(OnSelHourChangeListener listener) {
        mOnSelHourChangeListener = listener;
    }

    private void resetPaint(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
    }

    public interface OnSelHourChangeListener {

        void onSelHourChange(List<Integer> selList, int selCenter);

        void onSelHourEnd();
    }

    /**
     * Raises saturation and lowers brightness by 0.1 each; HSVToColor with no alpha argument
     * returns a fully opaque colour.
     */
    public static int getDarkerColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        {
            hsv[1] += 0.1f;
            hsv[2] -= 0.1f;
        }
        return Color.HSVToColor(hsv);
    }

    public List<Integer> getHoursOfDayEnableList() {
        return mHoursOfDayEnableList;
    }

    public void setHoursOfDayEnableList(List<Integer> hours) {
        mHoursOfDayEnableList = hours;
    }

    public void setSelList(List<Integer> selList) {
        mSelList = selList;
    }

    public float getSelCenter() {
        // This half-height default is used when nothing is selected or when more than 24 entries
        // are held.
        float selCenter = getMeasuredHeight() / 2;

        float oneHourHeight = getOneHourHeight();
        if (mSelList.size() > 0 && mSelList.size() <= 24) {
            // Averages the top edges of the first and last rows, leaving out the last row's
            // height: [2..5] at 20 px gives (40+100)/2 = 70.
            selCenter = (mSelList.get(0) * oneHourHeight + mSelList.get(mSelList.size() - 1) * oneHourHeight) / 2;
        }
        return selCenter;
    }

    public List<Integer> getSelList() {
        return mSelList;
    }

    public float getBubbleRectWidth() {
        return mBubbleWidth;
    }
}
