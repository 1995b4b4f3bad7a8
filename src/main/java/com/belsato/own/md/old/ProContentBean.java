package com.belsato.own.md.old;

import java.io.Serializable;

/**
 * One cell of the protection schedule grid: its index and its value (15 set, 0 clear), with the
 * selection state of the editing screens. Serializable, as the grid is passed in a Bundle.
 */
public class ProContentBean implements Serializable {
    private int index;
    private int value;
    private boolean select;
    private boolean set;

    public ProContentBean(int index, int value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }
}
