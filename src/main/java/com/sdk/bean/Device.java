package com.sdk.bean;

import ppcs.sdk.interfaces.DeviceConnectCallBack;

/** A device as the P2P layer knows it: what to connect with, and where the connection stands. */
public class Device {
    public enum CameraMode {
        Single, Double, FakeDouble, RealThree, FakeThree, FakeOneToThree, RealFour, FakeFour, FakeFive, NVR,
        Xc00Double, Xc00FakeThree, Xc00RealThree, Xc00FakeFour, Xc00ThreeFakeFour, Xc00FakeFive, Xc00FourFakeSix,
        Xc00RealSix
    }

    public String did = "";
    public String pwd = "";
    public String type = "";
    public String iccid = "";
    public int userId;
    public boolean isShareDevice;
    public boolean isLowDevice;
    public byte connectMode;
    public CameraMode cameraMode = CameraMode.Single;
    public DeviceConnectCallBack.ConnectStatus status = DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE;
    /** CONNECT_LOGIN_SUCCESS once the device took the password of this session. */
    public DeviceConnectCallBack.ConnectStatus loginStatus = DeviceConnectCallBack.ConnectStatus.CONNECT_OFFLINE;
}
