// Stands in for the AndroidPicker WheelPicker library (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: up to three linked wheels (framework NumberPickers) filled from a LinkageProvider; a change of an
// upper wheel refills the wheels below it, and every change is reported to the OnLinkageSelectedListener.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;

import java.util.List;

public class LinkageWheelLayout extends LinearLayout {
    private final NumberPicker firstWheel;
    private final NumberPicker secondWheel;
    private final NumberPicker thirdWheel;
    private LinkageProvider provider;
    private OnLinkageSelectedListener listener;
    private List<?> firstData;
    private List<?> secondData;
    private List<?> thirdData;

    public LinkageWheelLayout(Context context) {
        this(context, null);
    }

    public LinkageWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        firstWheel = addWheel(context);
        secondWheel = addWheel(context);
        thirdWheel = addWheel(context);
        firstWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillSecond(0);
            fillThird(0);
            notifySelected();
        });
        secondWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillThird(0);
            notifySelected();
        });
        thirdWheel.setOnValueChangedListener((picker, oldVal, newVal) -> notifySelected());
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setData(LinkageProvider provider) {
        this.provider = provider;
        firstWheel.setVisibility(provider.firstLevelVisible() ? VISIBLE : GONE);
        thirdWheel.setVisibility(provider.thirdLevelVisible() ? VISIBLE : GONE);
        firstData = provider.provideFirstData();
        fill(firstWheel, firstData, 0);
        fillSecond(0);
        fillThird(0);
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        this.listener = listener;
    }

    /** Moves the wheels onto the given values (found through the provider) without telling the listener. */
    public void setDefaultValue(Object first, Object second, Object third) {
        if (provider == null) {
            return;
        }
        int firstIndex = provider.findFirstIndex(first);
        fill(firstWheel, firstData, firstIndex);
        fillSecond(provider.findSecondIndex(firstWheel.getValue(), second));
        fillThird(provider.findThirdIndex(firstWheel.getValue(), secondWheel.getValue(), third));
    }

    public Object getFirstSelectedItem() {
        return item(firstData, firstWheel);
    }

    public Object getSecondSelectedItem() {
        return item(secondData, secondWheel);
    }

    public Object getThirdSelectedItem() {
        return item(thirdData, thirdWheel);
    }

    private void fillSecond(int index) {
        secondData = provider.linkageSecondData(firstWheel.getValue());
        fill(secondWheel, secondData, index);
    }

    private void fillThird(int index) {
        thirdData = provider.thirdLevelVisible()
                ? provider.linkageThirdData(firstWheel.getValue(), secondWheel.getValue()) : null;
        fill(thirdWheel, thirdData, index);
    }

    private static void fill(NumberPicker wheel, List<?> data, int index) {
        int size = data == null ? 0 : data.size();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, size - 1));
        if (size > 0) {
            String[] labels = new String[size];
            for (int i = 0; i < size; i++) {
                labels[i] = String.valueOf(data.get(i));
            }
            wheel.setDisplayedValues(labels);
        }
        wheel.setValue(Math.max(0, Math.min(index, Math.max(0, size - 1))));
    }

    private static Object item(List<?> data, NumberPicker wheel) {
        return data == null || data.isEmpty() ? null : data.get(wheel.getValue());
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onLinkageSelected(getFirstSelectedItem(), getSecondSelectedItem(), getThirdSelectedItem());
        }
    }
}
