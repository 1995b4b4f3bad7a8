/*
 * Plain mutable holder for one push message, all strings. The pairs dev_type/devType,
 * dev_name/devName and dsindex/dsIndex are separate fields that differ only in spelling.
 */
package com.belsato.own.md.mate;

public final class Push {
    public String msgId;
    public String id;
    public String did;
    public String msg_time;
    public String msg_date;
    public String sound;
    public String mesg_type;
    public String dev_type;
    public String devName;
    public String devType;
    public String dev_name;
    public String jump_type;
    public String keyid;
    public String dsindex;
    public String dsIndex;

}
