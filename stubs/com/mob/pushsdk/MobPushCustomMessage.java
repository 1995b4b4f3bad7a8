package com.mob.pushsdk;

/** Stands in for MobPush's in-app (custom) message. */
public class MobPushCustomMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
