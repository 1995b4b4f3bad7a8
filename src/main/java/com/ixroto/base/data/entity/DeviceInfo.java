/*
 * Holds one device's record: identity, sharing, SIM and cloud-storage state, and capability flags.
 * It can be passed between Android components as a Parcelable. Its feature checks combine the
 * cloud-plan string with per-did values read from DeviceInfoSp. The support checks form a chain:
 * the security and advanced-AI checks require isSupportAiAlarm, and both it and the cloud check
 * end in isFirmwareSupportAiAlarm.
 */
package com.ixroto.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixroto.base.data.sp.device.DeviceInfoSp;
import com.ixroto.base.utils.DeviceUtil;

import ppcs.sdk.interfaces.DeviceConnectCallBack;

public class DeviceInfo implements Parcelable {
    /**
     * Possible values of cstoSuitState, compared by isHaveCloudStorage and isNotActivateCloud.
     */
    public static final String CLOUD_STATE_ACTIVATED = "0";
    public static final String CLOUD_STATE_NOT_ACTIVATED = "-2";
    public static final String CLOUD_STATE_EXPIRE = "-1";
    public static final String CLOUD_STATE_WILL_EXPIRE = "-4";
    public static final String SIM_NORMAL = "1";
    public static final String SIM_LOW = "2";
    public static final String SIM_STOP = "3";
    public static final String SIM_WILL_EXPIRE = "6";
    public static final int ONLY_LIVE_AUTH = 1;
    public static final int ALL_AUTH = 2;
    public long id;
    public String did;
    public String devName;
    public String pwd;
    public String devType;
    public boolean isSharedDev;
    public String sharedDevId;
    public String sharedAuth;
    public String fromAccount;
    public String fromId;
    public String fromAuth;
    public String toId;
    public boolean isCsto;
    public String iccid;
    public String simType;
    public String appletId;
    public String simBuyUrl;
    public String simState;
    public String alertStop;
    public String cstoSuitState;
    public boolean isCstoSuitAutoFee;
    /**
     * Defaults to the string "-1" until a real level is assigned.
     */
    public String battery = "-1";
    /**
     * devFcn and reportState have no column in the device_info schema; they travel only through
     * the Parcel.
     */
    public String devFcn;
    public String reportState;
    public String operator;
    public String single;
    public boolean iS4g;
    public long topTime;
    public boolean is4gSupportCloud;
    public boolean isAiVoice;
    public String extra;
    public String smartAlarmState;
    public String remoteId;
    public String bindtime;

    /**
     * Starts as the SDK's success status; like devFcn, it is parceled but has no table column.
     */
    public int connectStatue = DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS.value;

    public DeviceInfo(){}

    /**
     * Reads must follow writeToParcel field for field in the same order and type; adding a field
     * to one method but not the other shifts every later value. Booleans come back as true for any
     * nonzero byte.
     */
    protected DeviceInfo(Parcel in) {
        id = in.readLong();
        did = in.readString();
        devName = in.readString();
        pwd = in.readString();
        devType = in.readString();
        isSharedDev = in.readByte() != 0;
        sharedDevId = in.readString();
        sharedAuth = in.readString();
        fromAccount = in.readString();
        fromId = in.readString();
        fromAuth = in.readString();
        toId = in.readString();
        isCsto = in.readByte() != 0;
        iccid = in.readString();
        simType = in.readString();
        appletId = in.readString();
        simBuyUrl = in.readString();
        simState = in.readString();
        alertStop = in.readString();
        cstoSuitState = in.readString();
        isCstoSuitAutoFee = in.readByte() != 0;
        battery = in.readString();
        devFcn = in.readString();
        reportState = in.readString();
        operator = in.readString();
        single = in.readString();
        iS4g = in.readByte() != 0;
        topTime = in.readLong();
        is4gSupportCloud = in.readByte() != 0;
        isAiVoice = in.readByte() != 0;
        extra = in.readString();
        smartAlarmState = in.readString();
        remoteId = in.readString();
        connectStatue = in.readInt();
        bindtime = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the wire layout that the Parcel constructor reads back; booleans are
        // written as one byte, 1 or 0.
        dest.writeLong(id);
        dest.writeString(did);
        dest.writeString(devName);
        dest.writeString(pwd);
        dest.writeString(devType);
        dest.writeByte((byte) (isSharedDev ? 1 : 0));
        dest.writeString(sharedDevId);
        dest.writeString(sharedAuth);
        dest.writeString(fromAccount);
        dest.writeString(fromId);
        dest.writeString(fromAuth);
        dest.writeString(toId);
        dest.writeByte((byte) (isCsto ? 1 : 0));
        dest.writeString(iccid);
        dest.writeString(simType);
        dest.writeString(appletId);
        dest.writeString(simBuyUrl);
        dest.writeString(simState);
        dest.writeString(alertStop);
        dest.writeString(cstoSuitState);
        dest.writeByte((byte) (isCstoSuitAutoFee ? 1 : 0));
        dest.writeString(battery);
        dest.writeString(devFcn);
        dest.writeString(reportState);
        dest.writeString(operator);
        dest.writeString(single);
        dest.writeByte((byte) (iS4g ? 1 : 0));
        dest.writeLong(topTime);
        dest.writeByte((byte) (is4gSupportCloud ? 1 : 0));
        dest.writeByte((byte) (isAiVoice ? 1 : 0));
        dest.writeString(extra);
        dest.writeString(smartAlarmState);
        dest.writeString(remoteId);
        dest.writeInt(connectStatue);
        dest.writeString(bindtime);
    }



    /**
     * 判断设备是否拥有云存储套餐（已开通或即将到期）
     */
    public boolean isHaveCloudStorage(){
        // Comparing from the constant side makes a null state return false; for example "0" or
        // "-4" gives true, while "-1" (expired) gives false.
        return CLOUD_STATE_ACTIVATED.equals(cstoSuitState) || CLOUD_STATE_WILL_EXPIRE.equals(cstoSuitState);
    }


    /**
     * 判断设备是否开通过智能警报
     */
    public boolean isHaveSmartAlarm(){
        // Uses the value stored in DeviceInfoSp for this did, not the smartAlarmState field; "1"
        // or "3" count as having the alarm.
        String alarmState = DeviceInfoSp.INSTANCE.getSmartAlarmState(did);
        return "1".equals(alarmState)||
                "3".equals(alarmState);
    }

    /**
     * 获取智能警报状态
     */
    public String getAlarmState(){
        return DeviceInfoSp.INSTANCE.getSmartAlarmState(did);
    }

    /**
     * 判断是否未开通云存储服务
     */
    public boolean isNotActivateCloud(){
        return CLOUD_STATE_NOT_ACTIVATED.equals(cstoSuitState);
    }

    /**
     * 未开通智能警报服务。
     * 状态为空或"0"，或状态为"2"且免费警报状态为真
     */
    public boolean isNotActivateAlarm() {
        String alarmState = DeviceInfoSp.INSTANCE.getSmartAlarmState(did);
        // For example, a state of "2" with the free-alarm flag true counts as not activated, while
        // "2" with the flag false does not.
        boolean freeAlarmStatus = DeviceInfoSp.INSTANCE.getDeviceFreeAlarmStatus(did);
        return (   alarmState.isEmpty()
                || "0".equals(alarmState)
                || ("2".equals(alarmState) && freeAlarmStatus));
    }

    /**
     * 设备是否支持云存储
     */
    public boolean isSupportCloud() {
        // Only an explicit "0" disables cloud support; any other stored value falls through to the
        // firmware check, which is called directly, so the AI-alarm flag does not affect this
        // result.
        if ("0".equals(DeviceInfoSp.INSTANCE.getDeviceIsSupportCloud(did))) {
            return false;
        }
        return isFirmwareSupportAiAlarm();
    }

    /**
     * 设备是否支持ai报警
     */
    public boolean isSupportAiAlarm() {
        // Only an explicit "0" rules AI alarms out; otherwise the firmware check decides.
        if ("0".equals(DeviceInfoSp.INSTANCE.getDeviceIsSupportAiAlarm(did))) {
            return false;
        }
        return isFirmwareSupportAiAlarm();
    }

    /**
     * 设备是否支持高级ai侦测报警模式
     */
    public boolean isSupportSeniorAiAlarm() {
        // Requires both that the advanced flag is not "0" and that everything isSupportAiAlarm
        // requires holds.
        if ("0".equals(DeviceInfoSp.INSTANCE.getDeviceIsSupportSeniorAiAlarm(did))) {
            return false;
        }
        return isSupportAiAlarm();
    }

    /**
     * 是否有声音智能报警
     */
    public boolean isHaveSoundSmartAlarm() {
        return DeviceInfoSp.INSTANCE.getSmartSoundAlarmState(did);
    }

    /**
     * 判断设备固件是否支持ai报警
     */
    public boolean isFirmwareSupportAiAlarm(){
        // 如果是4g设备，需要看是否是4g支持云报警的
        if (iS4g && is4gSupportCloud){
            return true;
        }
        // Worked cases: a 4G device that supports cloud returns true above; a 4G device without it
        // returns false here; a non-4G, non-NVR device returns true; a non-4G NVR returns false.
        return (!DeviceUtil.INSTANCE.isNvr(devType) && !iS4g);
    }

    /**
     * 设备是否支持安防报警
     */
    public boolean isSupportSecurityAlarm() {
        // Requires the security flag not to be "0" and the full AI-alarm chain to pass.
        if ("0".equals(DeviceInfoSp.INSTANCE.getDeviceIsSupportSecurityAlarm(did))) {
            return false;
        }
        return isSupportAiAlarm();
    }
}
