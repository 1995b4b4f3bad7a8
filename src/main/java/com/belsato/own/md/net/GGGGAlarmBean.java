/*
 * Mutable bean of string fields describing one device entry keyed by did and iccid, with a getter
 * and setter for each field and a toString that lists all ten fields in declaration order. The
 * fields are also public, so direct access and the accessors reach the same values. Nothing is
 * validated or defaulted, so every field is null until it is set.
 */
package com.belsato.own.md.net;

public class GGGGAlarmBean {

    public String did;
    public String iccid;
    public String state;
    public String dev_name;
    public String dev_tip;
    public String dev_url;
    public String dev_support;
    public String dev_appletId;
    public String dev_id;
    public String dev_type;

    /**
     * Accessor names keep the underscore spelling of their fields.
     */
    public String getDev_type() {
        return dev_type;
    }

    public void setDev_type(String dev_type) {
        this.dev_type = dev_type;
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public String getDev_tip() {
        return dev_tip;
    }

    public void setDev_tip(String dev_tip) {
        this.dev_tip = dev_tip;
    }

    public String getDev_url() {
        return dev_url;
    }

    public void setDev_url(String dev_url) {
        this.dev_url = dev_url;
    }

    public String getDev_support() {
        return dev_support;
    }

    public void setDev_support(String dev_support) {
        this.dev_support = dev_support;
    }

    public String getDev_appletId() {
        return dev_appletId;
    }

    public void setDev_appletId(String dev_appletId) {
        this.dev_appletId = dev_appletId;
    }

    @Override
    public String toString() {
        // A null field prints as did='null', so it cannot be told apart from a field holding the
        // text "null".
        return "GGGGAlarmBean{" +
                "did='" + did + '\'' +
                ", iccid='" + iccid + '\'' +
                ", state='" + state + '\'' +
                ", dev_name='" + dev_name + '\'' +
                ", dev_tip='" + dev_tip + '\'' +
                ", dev_url='" + dev_url + '\'' +
                ", dev_support='" + dev_support + '\'' +
                ", dev_appletId='" + dev_appletId + '\'' +
                ", dev_id='" + dev_id + '\'' +
                ", dev_type='" + dev_type + '\'' +
                '}';
    }
}
