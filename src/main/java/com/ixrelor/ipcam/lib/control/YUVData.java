package com.ixrelor.ipcam.lib.control;

/** A decoded picture: its size and planes. */
public class YUVData {
    public int width;
    public int height;
    public byte[] data;
}
