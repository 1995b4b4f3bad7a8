package com.belsato.own.md.mate;

public final class Camera {
    /**
     * Wrapper types let any of these be null; check id, masterId, shareDeviceId, shareAccess,
     * recordSwitch and isShareDevice before unboxing.
     */
    public Integer id;
    public String name;
    public String uid;
    public String pwd;
    public String type;//设备型号
    public String bucketName;// 云桶
    public String masterAccount;//分享账号
    public Integer masterId;//分享主键id
    public Integer shareDeviceId;//分享子键id
    public Integer shareAccess;//分享权限
    public Boolean isShareDevice;//是否为分享设备
    public String dev_id;
    public String url;
    public String isAiVoice;
    public String suitState;//流量套餐提示
    public String suitMsg;//流量套餐提示
    //录播开关状态
    public Integer recordSwitch;
    public String alarm;
    public String appletId; // 流量设备小程序id
    public String iccid; // 流量设备iccid
    public String SIM;//卡号
    public String isCloud;//云存储是否在有效期内
    public String isAutoFee;//是否自动续费
}
