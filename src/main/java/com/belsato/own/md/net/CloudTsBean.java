package com.belsato.own.md.net;

/**
 * One cloud recording segment of a day: ts is its start (one digit, then HHmmss), tslt its length in
 * seconds; playUri is the playlist of the group it came in.
 */
public class CloudTsBean {
    private String ts;
    private String tslt;
    private String playUri;

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getTslt() {
        return tslt;
    }

    public void setTslt(String tslt) {
        this.tslt = tslt;
    }

    public String getPlayUri() {
        return playUri;
    }

    public void setPlayUri(String playUri) {
        this.playUri = playUri;
    }
}
