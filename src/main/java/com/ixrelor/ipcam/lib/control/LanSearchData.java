package com.ixrelor.ipcam.lib.control;

/** A device found on the local network. */
public class LanSearchData {
    public String did = "";
    public String ip = "";
    public int port;
}
