package com.ixrelor.ipcam.lib.util;

import com.ixrelor.ipcam.lib.control.CMD_Head;

/** Commands the older screens send to keep a device awake and to ask its battery. */
public class CMDUtil {
    public static final int IOTYPE_KEEP_ALIVE_REQ = 1298;
    public static final int IOTYPE_BATTRY_LEVEL_REQ = 912;

    /** Keeps a low-power device awake for seconds. */
    public static CMD_Head deviceKeepAliveReq(String did, int seconds) {
        return new CMD_Head(did, 0, IOTYPE_KEEP_ALIVE_REQ, DataTransUtil.intToByteArray_Little(seconds));
    }

    /** Answered by 913: result, battery level, usb charging. */
    public static CMD_Head deviceBattryLevelReq(String did) {
        return new CMD_Head(did, 0, IOTYPE_BATTRY_LEVEL_REQ, new byte[0]);
    }
}
