package com.belsato.own.md.net;

/**
 * A device shared by QR code: the decrypted code's JSON (the current app's QrcodeShareInfo),
 * read with fastjson. masterId is the sharing account's id, time and sign the server's
 * signature of the share, access the rights given.
 */
public class Dev {
    public String did;
    public String name;
    public String pwd;
    public String type;
    public String deviceId;
    public String masterId;
    public int access;
    public long time;
    public String sign;
}
