/*
 * Holds one command queued through Base_P2P_Api.sendCmd: the target did, a type code, an integer
 * parameter, an optional payload and a sub byte.
 */
package com.ixrelor.ipcam.lib.control;

public class CMD_Head {
    /**
     * Type codes are grouped by prefix: TUTK commands in the 1000 range, PPCS commands in the 3000
     * range, and 0 for none.
     */
    public static final int CMDTYPE_NOME = 0;
    public static final int CMDTYPE_TUTK_WifiSet = 1000;
    public static final int CMDTYPE_TUTK_VEDIOSTART = 1001;
    public static final int CMDTYPE_TUTK_VEDIO1080 = 1002;
    public static final int CMDTYPE_TUTK_AUDIOLISTEN = 1003;
    public static final int CMDTYPE_TUTK_AUDIOSPEAK = 1004;
    public static final int CMDTYPE_TUTK_Direct = 1005;
    public static final int CMDTYPE_TUTK_EventList = 1006;
    public static final int CMDTYPE_PPCS_WifiSet = 3000;
    public static final int CMDTYPE_PPCS_VEDIOSTART = 3001;
    public static final int CMDTYPE_PPCS_VEDIOSTOP = 3002;
    public static final int CMDTYPE_PPCS_AUDIOLISTEN = 3003;
    public static final int CMDTYPE_PPCS_Direct = 3005;
    public static final int CMDTYPE_PPCS_EventList = 3006;

    public String did = "";
    public int cmdtype = 0;
    public int cmdparam = 0;
    /**
     * Stays 100 unless the five-argument constructor sets it.
     */
    public byte sub = 100;
    public byte cmdbuf[];

    /**
     * Keeps the cmdbuf reference as given, without copying it.
     */
    public CMD_Head(String did, int cmdtype, int cmdparam, byte[] cmdbuf) {
        this.did = did;
        this.cmdtype = cmdtype;
        this.cmdparam = cmdparam;
        this.cmdbuf = cmdbuf;
    }

     public CMD_Head(String did, int cmdtype, int cmdparam, byte[] cmdbuf, byte sub) {
        this.did = did;
        this.cmdtype = cmdtype;
        this.cmdparam = cmdparam;
        this.cmdbuf = cmdbuf;
        this.sub = sub;
    }
}
