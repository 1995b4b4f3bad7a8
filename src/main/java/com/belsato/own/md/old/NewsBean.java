/*
 * Holds one message record for a list: ids, dname and dsname, etype, dsIndex, image path, message
 * time and date, plus UI state such as the check or visibility mode and a chosen flag. It is a
 * plain data holder whose instance fields are filled by the long constructor or the setters and
 * read back through getters, and toString dumps most of them for logging. The three static fields
 * at the end are shared by every NewsBean instead of being stored per record.
 */
package com.belsato.own.md.old;

public class NewsBean extends EventBaseBean {
    /**
     * Starts at -1, the same value as TYPE_GONE; it is reached only through getIsCheckOrVisi and
     * setIsCheckOrVisi.
     */
    private int isCheck = -1;
    public final static int TYPE_GONE = -1;
    public final static int TYPE_VISIBLE = 0;
    public final static int TYPE_CHOOSE = 1;
    private String id;
    private String did;
    private String dname;
    private String dsname;
    private int etype;
    private int dsIndex;
    private String imgPath;
    private String msgTime;
    private String msgDate;
    private String isShareDevice;          //是否是分享的设备接收到的告警
    private String suitState;
    /**
     * Public, so it can be read or written directly as well as through getType and setType; both
     * constructors leave it at 0.
     */
    public int type;
    /**
     * A boxed Boolean, so it is null until assigned; neither constructor sets it, and toString
     * leaves it out.
     */
    public Boolean isHourDisplay;
    private boolean isChoose;
    public String videoUrl;
    public int isCloudHook;
    /**
     * Static, so these three values are shared by all NewsBean instances and outlive any one
     * record; setting one through any reference changes it for every caller.
     */
    public static Boolean isPlayVideoPag = false;
    public static String timePlayVideo = "";
    public static Boolean isLiveNews = false;


    /**
     * Leaves every field at its default, except that isCheck still holds -1 from its initializer.
     */
    public NewsBean() {}

    public NewsBean(String id, String did, String dname, String dsname, int etype, int dsIndex,
                    String imgPath, String msgTime, String msgDate,String isShareDevice, String suitState, int isCheck) {
        // Only the twelve arguments are assigned; type, isChoose, videoUrl, isCloudHook and
        // isHourDisplay keep their defaults of 0, false, null, 0 and null.
        super();
        this.id = id;
        this.did = did;
        this.dname = dname;
        this.dsname = dsname;
        this.etype = etype;
        this.dsIndex = dsIndex;
        this.imgPath = imgPath;
        this.msgTime = msgTime;
        this.msgDate = msgDate;
        this.isShareDevice = isShareDevice;
        this.suitState = suitState;
        this.isCheck = isCheck;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDid() {
        return did;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDname() {
        return dname;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    public String getDsname() {
        return dsname;
    }

    public void setEtype(int etype) {
        this.etype = etype;
    }

    public int getEtype() {
        return etype;
    }

    public void setDsIndex(int dsIndex) {
        this.dsIndex = dsIndex;
    }

    public int getDsIndex() {
        return dsIndex;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgDate(String msgDate){
        this.msgDate = msgDate;
    }

    public String getMsgDate() {
        return msgDate;
    }

    /**
     * Named differently from the field, but returns isCheck unchanged.
     */
    public int getIsCheckOrVisi() {
        return isCheck;
    }

    public void setIsCheckOrVisi(int ischeck) {
        isCheck = ischeck;
    }

    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getIsShareDevice() { return isShareDevice; }

    public void setIsShareDevice(String isShareDevice) { this.isShareDevice = isShareDevice; }

    public String getSuitState() { return suitState; }

    public void setSuitState(String suitState) { this.suitState = suitState; }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Wraps isCloudHook in quotes like the string fields; isHourDisplay and the static fields
        // are not printed.
        return "NewsBean{" +
                "isCheck=" + isCheck +
                ", isChoose=" + isChoose +
                ", id='" + id + '\'' +
                ", did='" + did + '\'' +
                ", dname='" + dname + '\'' +
                ", dsname='" + dsname + '\'' +
                ", etype=" + etype +
                ", dsIndex=" + dsIndex +
                ", imgPath='" + imgPath + '\'' +
                ", msgTime='" + msgTime + '\'' +
                ", msgDate='" + msgDate + '\'' +
                ", isShareDevice='" + isShareDevice + '\'' +
                ", suitState='" + suitState + '\'' +
                ", type=" + type +
                ", videoUrl='" + videoUrl + '\'' +
                ", isCloudHook='" + isCloudHook + '\'' +
                '}';
    }
}
