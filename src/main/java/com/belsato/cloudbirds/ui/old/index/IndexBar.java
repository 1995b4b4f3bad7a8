/*
 * IndexBar keeps a sorted tag list that drawing and touch both read. setSourceDatas reorders the
 * given list, fills tags and asks for layout; onDraw spaces the tags evenly down the height, and
 * onTouchEvent maps a finger's height back onto the same slots. scrollTo then jumps the layout
 * manager to the first entry of the touched group. setRealIndex must be called before
 * setSourceDatas, and scrolling needs setLayoutManager. tagOf is static and is also used by the
 * group headers, so both grouping and sorting follow the same letter.
 */
package com.belsato.cloudbirds.ui.old.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The letter bar beside an indexed list: one letter for each group of the list's entries (A to Z,
 * "#" for the rest; Chinese text by its pinyin), sorted in place by that letter. Touching a
 * letter shows it in the hint view and scrolls the list to its group.
 */
public class IndexBar extends View {
    /**
     * Shared by all bars and created on the first pinyin lookup, not at class load.
     */
    private static Transliterator toLatin;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> tags = new ArrayList<>();
    private TextView hintTextView;
    private boolean realIndex;
    private LinearLayoutManager layoutManager;
    private List<? extends IndexableBean> sourceDatas;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The group letter of an entry: the first letter of its text (of its pinyin when it asks for one), or "#". */
    public static String tagOf(IndexableBean bean) {
        String target = bean.getTarget();
        if (target == null || target.isEmpty()) {
            return "#";
        }
        // offsetByCodePoints takes a whole first character, so a surrogate pair is never split in
        // half.
        String first = target.substring(0, target.offsetByCodePoints(0, 1));
        if (bean.isNeedToPinyin()) {
            if (toLatin == null) {
                toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            // The rule chain turns Han characters into Latin and then strips accents down to
            // ASCII, so only the first letter of the result matters.
            first = toLatin.transliterate(first);
        }
        // An empty result falls back to "#"; the English locale keeps upper-casing the same
        // whatever the device language.
        String tag = first.isEmpty() ? "#" : first.substring(0, 1).toUpperCase(Locale.ENGLISH);
        // Digits, punctuation and letters outside A to Z all become "#"; for example "3abc" gives
        // "#".
        return tag.charAt(0) >= 'A' && tag.charAt(0) <= 'Z' ? tag : "#";
    }

    public IndexBar setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
        return this;
    }

    /** true: only the letters that have entries; false: the whole alphabet. */
    public IndexBar setRealIndex(boolean realIndex) {
        this.realIndex = realIndex;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Sorts the list in place by group letter ("#" last) and text, and takes its letters. */
    public IndexBar setSourceDatas(List<? extends IndexableBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        // Different tags order by letter with "#" after every letter; equal tags order by text,
        // with String.valueOf turning a null target into "null". The caller's own list is
        // reordered, so an adapter holding it sees the new order.
        Collections.sort(sourceDatas, (a, b) -> {
            String ta = tagOf(a), tb = tagOf(b);
            if (!ta.equals(tb)) {
                return "#".equals(ta) ? 1 : "#".equals(tb) ? -1 : ta.compareTo(tb);
            }
            return String.valueOf(a.getTarget()).compareTo(String.valueOf(b.getTarget()));
        });
        tags.clear();
        // realIndex is read only here, so changing it later has no effect until the data is set
        // again.
        if (realIndex) {
            for (IndexableBean bean : sourceDatas) {
                String tag = tagOf(bean);
                // Since the list is already sorted, first-seen order gives ascending letters with
                // "#" last.
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        } else {
            for (char c = 'A'; c <= 'Z'; c++) {
                tags.add(String.valueOf(c));
            }
            // The full alphabet gives 27 tags; touching a letter with no entries finds no match in
            // scrollTo and does not scroll.
            tags.add("#");
        }
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is two text heights plus padding; height comes from the parent's spec.
        int width = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tags.isEmpty()) {
            return;
        }
        // Each tag gets an equal slot. Example: height 540 with 27 tags gives 20 px slots, and the
        // text baseline sits at 20·i + (20 + textSize)/2.
        float step = (float) getHeight() / tags.size();
        for (int i = 0; i < tags.size(); i++) {
            canvas.drawText(tags.get(i), getWidth() / 2f, step * i + (step + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tags.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Same slot maths in reverse, clamped so a finger dragged past either end picks
                // the first or last tag. Example: y 100 of 540 with 27 tags gives index 5, "F".
                int index = Math.max(0, Math.min(tags.size() - 1, (int) (event.getY() / getHeight() * tags.size())));
                String tag = tags.get(index);
                if (hintTextView != null) {
                    hintTextView.setText(tag);
                    hintTextView.setVisibility(VISIBLE);
                }
                // Runs on every move, so the list follows the finger as it slides.
                scrollTo(tag);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hintTextView != null) {
                    hintTextView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollTo(String tag) {
        if (layoutManager == null || sourceDatas == null) {
            return;
        }
        // The list is sorted by tag, so the first match is the group's first entry, placed at the
        // top with no offset.
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (tag.equals(tagOf(sourceDatas.get(i)))) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
