/*
 * The decoration reads the same list IndexBar sorted, indexing it directly by adapter position.
 * startsGroup decides which rows open a group. getItemOffsets reserves a strip's height above
 * those rows, onDraw paints the strips into that gap, and onDrawOver paints a strip for the first
 * visible row on top of the children. When the adapter's list is replaced, setmDatas must be given
 * the new one, or positions point into the old list.
 */
package com.belsato.cloudbirds.ui.old.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The group headers of an indexed list: a strip with the group's letter ({@link IndexBar#tagOf})
 * above the first entry of each group, and the current group's strip held at the top while the
 * list scrolls. Entries that show no suspension get no strip.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends IndexableBean> mDatas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textPadding;

    public SuspensionDecoration(Context context, List<? extends IndexableBean> datas) {
        mDatas = datas;
        // A 30 dp strip, with its text inset 16 dp from the left.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends IndexableBean> datas) {
        mDatas = datas;
        return this;
    }

    private boolean startsGroup(int position) {
        // The range check also covers -1, which getChildAdapterPosition returns for a view without
        // a position. Entries that show no suspension never open a group.
        if (mDatas == null || position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()) {
            return false;
        }
        // A row opens a group when its tag differs from the row above. Example: tags A, A, B mark
        // positions 0 and 2.
        return position == 0 || !IndexBar.tagOf(mDatas.get(position)).equals(IndexBar.tagOf(mDatas.get(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the top edge is pushed down; the strip is drawn in that space.
        outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                // The strip sits in the reserved gap, ending at the child's top.
                drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), child.getTop() - titleHeight,
                        IndexBar.tagOf(mDatas.get(position)));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDatas == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // A position of -1 (nothing laid out) or one past the list draws no sticky strip.
        if (first < 0 || first >= mDatas.size() || !mDatas.get(first).isShowSuspension()) {
            return;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), parent.getPaddingTop(),
                IndexBar.tagOf(mDatas.get(first)));
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        // The one paint serves both fill and text, so its colour is set again before each use.
        paint.setColor(Color.parseColor("#FFEEEEEE"));
        c.drawRect(left, top, right, top + titleHeight, paint);
        paint.setColor(Color.DKGRAY);
        // The baseline centres the text: with a 90 px strip and 42 px text it is 66 px down, less
        // half the descent.
        c.drawText(tag, left + textPadding, top + (titleHeight + paint.getTextSize()) / 2 - paint.descent() / 2, paint);
    }
}
