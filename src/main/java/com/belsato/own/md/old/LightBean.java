package com.belsato.own.md.old;

/**
 * The light setting sent with Opera.LightSet: switch and seconds it stays on.
 */
public class LightBean {
    private int nSwitch;
    private int nSecs;

    public int getnSwitch() {
        return nSwitch;
    }

    public void setnSwitch(int nSwitch) {
        this.nSwitch = nSwitch;
    }

    public int getnSecs() {
        return nSecs;
    }

    public void setnSecs(int nSecs) {
        this.nSecs = nSecs;
    }
}
