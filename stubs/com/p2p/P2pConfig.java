// Stands in for the vendor P2P SDK's configuration of an IP camera (com.p2p.P2pConfig): the device type.
package com.p2p;

public class P2pConfig extends com.config.P2pConfig {
    private String devType = "";

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDeviceType(String devType) {
        this.devType = devType;
    }

    public void setValue(String devType) {
        this.devType = devType;
    }

    public String getDevType() {
        return devType;
    }
}
