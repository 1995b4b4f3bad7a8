package com.belsato.cloudbirds.ble;

/**
 * A camera found by the Bluetooth scan of the add-device screens: the device id it advertises,
 * and the Bluetooth address and name the connection is made with.
 */
public class BleDevice {
    public String deviceId;
    public String address;
    public String name;
}
