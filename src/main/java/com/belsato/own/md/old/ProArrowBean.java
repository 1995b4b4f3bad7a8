package com.belsato.own.md.old;

/**
 * One hour row marker of the protection schedule; the selected row shows its arrow.
 */
public class ProArrowBean {
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
