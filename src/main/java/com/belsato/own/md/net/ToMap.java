package com.belsato.own.md.net;

/**
 * The push server's answer to binding a camera (DeviceBindTask): the mapping id [mid] that push
 * messages of the camera carry, the alias the phone is to bind (MobPush), the camera's push switch
 * (0 on, 1 off) and, on failure, the text to show (message from MobPush, result otherwise).
 */
public class ToMap extends Base {
    public String mid;
    public String alias;
    public Integer ispush;
    public String result;
}
