/*
 * Stores a sensor's shared values as plain get/set pairs with no checks or conversion.
 * Identifiers, names and the two link fields stay as raw byte arrays, and everything else is an
 * int that reads zero until set. Every field is an int or a byte array, so a filled object can be
 * serialized as a whole.
 */
package com.belsato.own.md.old;

import java.io.Serializable;

/**
 * The fields every sensor of a host shares (IoCtrl.SALARM, SSOCKET, SDoor, SSMOKE, SPIR, SSOS copy
 * theirs in), so a list of mixed sensors can be read through this type.
 */
public class SensorBaseBean implements Serializable {
    /**
     * The setters keep the caller's array and the getters hand back that same array. A change made
     * to it outside this object therefore shows here too, and no length or encoding is checked.
     */
    private byte[] szDevID;
    private byte[] szDevName;
    /**
     * These are plain ints with no range checks; whatever is set is returned unchanged.
     */
    private int signal;
    private int battery;
    private int sensorSwitch;
    private int sensitivity;
    private int linkCamera;
    private int camPreset;
    private int socketActivated;
    /**
     * These use the same raw-array handling as the id and name: the reference is kept as given,
     * and null is allowed.
     */
    private byte[] linkSocket;
    private byte[] linkAlarm;

    public byte[] getSzDevID() { return szDevID; }
    public void setSzDevID(byte[] szDevID) { this.szDevID = szDevID; }
    public byte[] getSzDevName() { return szDevName; }
    public void setSzDevName(byte[] szDevName) { this.szDevName = szDevName; }
    public int getSignal() { return signal; }
    public void setSignal(int signal) { this.signal = signal; }
    public int getBattery() { return battery; }
    public void setBattery(int battery) { this.battery = battery; }
    public int getSensorSwitch() { return sensorSwitch; }
    public void setSensorSwitch(int sensorSwitch) { this.sensorSwitch = sensorSwitch; }
    public int getSensitivity() { return sensitivity; }
    public void setSensitivity(int sensitivity) { this.sensitivity = sensitivity; }
    public int getLinkCamera() { return linkCamera; }
    public void setLinkCamera(int linkCamera) { this.linkCamera = linkCamera; }
    public int getCamPreset() { return camPreset; }
    public void setCamPreset(int camPreset) { this.camPreset = camPreset; }
    public int getSocketActivated() { return socketActivated; }
    public void setSocketActivated(int socketActivated) { this.socketActivated = socketActivated; }
    public byte[] getLinkSocket() { return linkSocket; }
    public void setLinkSocket(byte[] linkSocket) { this.linkSocket = linkSocket; }
    public byte[] getLinkAlarm() { return linkAlarm; }
    public void setLinkAlarm(byte[] linkAlarm) { this.linkAlarm = linkAlarm; }
}
