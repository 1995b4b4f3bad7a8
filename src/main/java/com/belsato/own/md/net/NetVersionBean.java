package com.belsato.own.md.net;

/**
 * One device of the firmware version answer: its did, its name and "1" when a new firmware is
 * there. isChooseMsg holds whether the user picked it for the update.
 */
public class NetVersionBean {
    private String did;
    private String version;
    public String devName;
    public boolean isChooseMsg;

    public String getDid() {
        return did;
    }

    public String getVersion() {
        return version;
    }
}
