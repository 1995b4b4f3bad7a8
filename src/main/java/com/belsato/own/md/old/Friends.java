/*
 * Models a contact or country entry for an indexed list, and lets Android pass it between
 * components as a Parcelable. CREATOR rebuilds an instance through the protected Parcel
 * constructor, which must read fields in exactly the order writeToParcel writes them: the three
 * country strings, then a presence byte and an optional int for state, then the two flag bytes.
 * Only those fields travel in the parcel. isTop drives both isNeedToPinyin and isShowSuspension,
 * and getTarget hands the IndexableBean contract the country name.
 */
package com.belsato.own.md.old;

import android.os.Parcel;
import android.os.Parcelable;

import com.belsato.cloudbirds.ui.old.index.IndexableBean;

import java.util.Date;

public class Friends extends IndexableBean implements Parcelable {

    private String friendNickName;   //备注名（昵称）

    private String countryname;      //国家名称
    private String servercode;       //服务器代码
    private String countrycode;      //国家代码

    /**
     * Boxed so it can be null; the parcel code writes a 0 flag byte for null, or 1 followed by the
     * value.
     */
    private Integer state;
    private Date createTime;         //创建时间
    private boolean isTop;
    //是否已经添加过这个朋友

    private boolean isAdded;


    protected Friends(Parcel in) {
        countryname = in.readString();
        servercode = in.readString();
        countrycode = in.readString();
        // A 0 byte means state was null when written, and any other byte means an int follows; for
        // state 5, writeToParcel emits 1 then 5, and this branch reads 5 back.
        if (in.readByte() == 0) {
            state = null;
        } else {
            state = in.readInt();
        }
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        isTop = in.readByte() != 0;
        isAdded = in.readByte() != 0;
    }

    public static final Creator<Friends> CREATOR = new Creator<Friends>() {
        @Override
        public Friends createFromParcel(Parcel in) {
            return new Friends(in);
        }

        @Override
        public Friends[] newArray(int size) {
            return new Friends[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryname);
        dest.writeString(servercode);
        dest.writeString(countrycode);
        if (state == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(state);
        }
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeByte((byte) (isAdded ? 1 : 0));
    }


    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so the call can be chained onto construction, as in new
     * Friends(...).setTop(true).
     */
    public Friends setTop(boolean top) {
        isTop = top;
        return this;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    @Override
    public boolean isNeedToPinyin() {
        // A pinned entry returns false here, and it returns false from isShowSuspension below as
        // well.
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    public Friends(String friendNickName, Integer state) {
        this.friendNickName = friendNickName;
        this.state = state;
    }

    public Friends(String countrycode, String servercode, String countryname) {
        this.countrycode = countrycode;
        this.servercode = servercode;
        this.countryname = countryname;

    }

    public String getFriendNickName() {
        return friendNickName;
    }

    public void setFriendNickName(String friendNickName) {
        // Trims surrounding whitespace, and a null argument is stored as null instead of throwing.
        this.friendNickName = friendNickName == null ? null : friendNickName.trim();
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname == null ? null : countryname.trim();
    }

    public String getCountrycode() {
        return countrycode;
    }

    public String getServercode() {
        return servercode;
    }

    public void setCountrycode(String countrycode) {
        // Same trimming rule, so " US " is stored as "US".
        this.countrycode = countrycode == null ? null : countrycode.trim();
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }


    @Override
    public String getTarget() {
        return countryname;
    }

    @Override
    public String toString() {
        return "----Friends{" +
                "friendNickName='" + friendNickName + '\'' +
                ", state=" + state +
                ", createTime=" + createTime +
                ", isTop=" + isTop +
                ", isAdded=" + isAdded +
                ", countryname='" + countryname + '\'' +
                ", servercode='" + servercode + '\'' +
                ", countrycode='" + countrycode + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
