/*
 * Decodes one fixed-size binary record into a final IP, camera ID and port, plus a mutable isAdded
 * flag for list state.
 */
package com.belsato.own.md.old;

import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.ByteUtil;

public class ScamraListBean {
    private final String IP;
    private final String camID;
    private final int port;
    private boolean isAdded;

    /**
     * Expects at least 56 bytes: bytes 0 to 19 hold the IP text, 20 to 51 the camera ID, and 52 to
     * 55 the port. A shorter array makes System.arraycopy throw IndexOutOfBoundsException, and any
     * bytes past 56 are ignored.
     */
    public ScamraListBean(byte[] listData) {
        byte[] ipData = new byte[20];
        byte[] camData = new byte[32];
        byte[] portData = new byte[4];

        System.arraycopy(listData, 0, ipData, 0, 20);
        // The offsets chain together: 20 IP bytes plus 32 camera bytes put the port at 52.
        System.arraycopy(listData, 20, camData, 0, 32);
        System.arraycopy(listData, 52, portData, 0, 4);
        IP = IoCtrl.bytesToStringEndWithZero(ipData);
        camID = IoCtrl.bytesToStringEndWithZero(camData);
        // Byte order is whatever ByteUtil.bytesToInt uses.
        port = ByteUtil.bytesToInt(portData);
    }

    public int getPort() { return port; }

    public String getIP() {
        return IP;
    }

    public String getCamID() {
        return camID;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setIsAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    @Override
    public String toString() {
        return "ScamraListBean{" +
                "IP='" + IP + '\'' +
                ", camID='" + camID + '\'' +
                ", port='" + port + '\'' +
                '}';
    }
}
