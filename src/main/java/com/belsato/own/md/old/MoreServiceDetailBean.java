package com.belsato.own.md.old;

/** One choice of the older setting pages' option lists: its text and whether it is the chosen one. */
public class MoreServiceDetailBean {
    private String des;
    private boolean isCheck;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
