package com.mob.pushsdk;

import java.util.HashMap;

/** Stands in for MobPush's notification message: its id, text and extra fields. */
public class MobPushNotifyMessage {
    private String messageId = "";
    private String content = "";
    private final HashMap<String, String> extrasMap = new HashMap<>();

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }
}
