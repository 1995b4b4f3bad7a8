package com.ixrelor.ipcam.lib.control;

/** A view that draws a device's frames. */
public interface FrameChangeInterface {
    void setDecodeType(int codecId);

    /** Whether the decoder of the view is set up. */
    boolean getflg_mediacode_init_over();

    /** The frame size is known; false when the view cannot take frames (yet). */
    boolean onFrameChange(Base_P2P_Api api, int width, int height);

    void sendRawBuf(Base_P2P_Api api, H264Data data);

    void refreshDid(String did);
}
