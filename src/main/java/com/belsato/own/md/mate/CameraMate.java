/*
 * Mutable record of one device's connection, capability, cloud and sharing settings, identified by
 * the string did. Equality and hash code depend only on did, so two instances with the same did
 * count as duplicates in sets and as the same map key, whatever their other fields hold. It also
 * owns a list of IoCtrl.SCamera entries that callers fill with addCamera and empty with
 * clearCamList; getCamList hands out the live list, not a copy.
 */
package com.belsato.own.md.mate;

import com.belsato.own.box.IoCtrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CameraMate {

    public int ch = 0;
    public String did = "";
    public String pw = "";
    public String name = "";
    public int nBattryLevel;
    public int bUsbCharging;//USB充电状态
    public boolean isSupportMonthFlag = false;//云存储
    public boolean isSupportPlanFlag = false;//流量
    public boolean isWrongPwd = false;
    public boolean isApMode = false;
    public boolean isShareDevice = false;
    public boolean isResetFlag = false;
    public boolean isRulerViewFlag = true;
    public boolean isCloudRecordFlag = false;
    public boolean isLEDTime = false;
    public boolean isLEDView = false;
    public boolean isMobPush = false;
    public boolean isChooseMsg = false;
    public boolean isChoosePlayback = false;
    public boolean isChooseUpdate = false;
    public boolean isHasTf = false;
    public int isHardTfcardState = -1;//-1代表默认
    public boolean isLockTypeFlag = false;
    public int online = 1;
    public String versionBuild;
    public String path;
    public boolean isReordDownload = false;
    public boolean isSensor2To3 = false;
    public boolean isKCloudFlag = false;
    public boolean isSupportAIVoice = false;//是否支持AI语音
    public boolean isSupportHumanoid = true;//是否支持人形检测  默认支持
    public boolean isSupportLocalAI = false;//是否支持离线AI
    public String AIVoiceStatus = "";//母婴模式状态
    public String url;
    private boolean isCheck;

    /**
     * DEV_* codes take the values 0 to 5.
     */
    public static final int DEV_DISCONNECT = 0; //   设备未连接
    public static final int DEV_CONNECTING = 1; //   设备连接中
    public static final int DEV_CONNECTED = 2; //   设备已连接
    public static final int DEV_PWD_WRONG = 3;  //   设备密码错误
    public static final int DEV_VERIFY_PWD = 4; //   设备需要验证密码
    public static final int DEV_OVER_NUMBER = 5;//   设备连接数达到上限
    /**
     * Starts at -100, outside the DEV_* range 0 to 5.
     */
    public int GGGGState = -100;
    public boolean isSupportH265 = false;
    public int nvrSubCount = 16;//默认16
    public String platform = "ppcs";
    public String isAutoFee = "";
    public String alarm = "";
    public String dev_id = "";
    public int guard = -1;
    public int phonestroetime = 0;
    public int devstoretime = 0;
    public int bps = 0;
    public int fps = 0;
    public int h = 0;
    public int s = 0;
    public int b = 0;
    public int c = 0;
    public int envmode = 0;
    public int led_temp = 0;
    public int power = 0;

    //声明一个List集合
    public List<IoCtrl.SCamera> sCamerasList = new ArrayList<>();


    public String appletId; // 流量设备小程序id
    public String iccid; // 流量设备iccid
    public String SIM;//卡号
    public String dev_type;// 设备类型type
    public boolean isNewBuild = false;
    public boolean isSendUpdateCmd = false;
    public String filename;
    public int id;
    public String masterAccount;

    /**
     * Fills pw and name with fixed defaults; every other field keeps its initializer, so id is 0
     * and dev_type is null.
     */
    public CameraMate(String did) {
        this.did = did;
        pw = "123";
        name = "IPCAM";
    }

    /**
     * Sets id and dev_type along with the identity fields; isShareDevice stays false and
     * masterAccount stays null.
     */
    public CameraMate(int id, String name, String did, String pwd, String dev_type) {
        this.id = id;
        this.did = did;
        this.pw = pwd;
        this.name = name;
        this.dev_type = dev_type;
    }

    /**
     * Same as the five-argument form, plus the sharing flag and master account.
     */
    public CameraMate(int id, String name, String did, String pwd, String dev_type,boolean isShareDevice,String masterAccount) {
        this.id = id;
        this.did = did;
        this.pw = pwd;
        this.name = name;
        this.dev_type = dev_type;
        this.isShareDevice = isShareDevice;
        this.masterAccount=masterAccount;
    }
    /**
     * Arguments here come in the order did, password, name, unlike the id-first constructors where
     * name comes before did; id stays 0.
     */
    public CameraMate(String did, String password, String name, String dev_type) {
        this.did = did;
        this.pw = password;
        this.name = name;
        this.dev_type = dev_type;
    }

    /**
     * With this constructor id stays 0 and dev_type stays null.
     */
    public CameraMate(String did, String password, String name) {
        this.did = did;
        this.pw = password;
        this.name = name;
    }

    //设备被分享的ID
    public int shareDeviceId = 0;
    //分享账号的ID
    public int shareMasterId = 0;
    //云开关
    public int cloudSwitch = 1;
    //分享权限
    public int access = 0;
    /**
     * A string sentinel "-1" rather than an int; getRemoteId returns it unchanged.
     */
    public String remoteId = "-1";

    public String bucketName = "";
    public String cloudstatus = "";

    public boolean isCheck(){
        return isCheck;
    }

    public void setIsCheck(boolean isCheck){
        this.isCheck = isCheck;
    }

    public String getRemoteId() {
        return remoteId;
    }

    /**
     * setPlatForm/getPlatForm and setPlatform/getPlatform all read or write the same platform
     * field, which defaults to "ppcs".
     */
    public void setPlatForm(String platform) {
        this.platform = platform;
    }

    public String getPlatForm() {
        return platform;
    }

    /**
     * Appends without a duplicate check, so the list keeps insertion order and may hold repeats.
     */
    public void addCamera(IoCtrl.SCamera sCamera) {
        sCamerasList.add(sCamera);
    }

    public List<IoCtrl.SCamera> getCamList() {
        return sCamerasList;
    }

    public void clearCamList() {
        sCamerasList.clear();
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public boolean equals(Object o) {
        // Example: new CameraMate("A1") equals new CameraMate("A1", "x", "y") because only did is
        // compared. A subclass instance never equals a plain CameraMate, since getClass must
        // match.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CameraMate cameraMate = (CameraMate) o;
        return Objects.equals(did, cameraMate.did);
    }

    @Override
    public int hashCode() {
        // A null did hashes to 0, which fits Objects.equals treating two null dids as equal.
        return did != null ? did.hashCode() : 0;
    }

    public String getMasterAccount() {
        return masterAccount;
    }

    public void setMasterAccount(String masterAccount) {
        this.masterAccount = masterAccount;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public int getGGGGState() {
        return GGGGState;
    }

    public void setGGGGState(int GGGGState) {
        this.GGGGState = GGGGState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
