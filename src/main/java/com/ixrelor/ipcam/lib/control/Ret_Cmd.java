package com.ixrelor.ipcam.lib.control;

/** The answer of a device to a command: its type in ioCtrlType[0] and its payload. */
public class Ret_Cmd {
    public String did;
    public int[] ioCtrlType = new int[1];
    public byte[] data;

    public Ret_Cmd(String did, int ioCtrlType, byte[] data) {
        this.did = did;
        this.ioCtrlType[0] = ioCtrlType;
        this.data = data;
    }
}
