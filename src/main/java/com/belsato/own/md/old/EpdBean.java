package com.belsato.own.md.old;

/**
 * The explosion-proof disassembly setting sent with Opera.ExplosionProofDisassemblySet.
 */
public class EpdBean {
    private int nSwitch;

    public int getnSwitch() {
        return nSwitch;
    }

    public void setnSwitch(int nSwitch) {
        this.nSwitch = nSwitch;
    }
}
