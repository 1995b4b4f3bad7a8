/*
 * Plain holder of ten public string fields, all null until assigned, with no behavior.
 */
package com.belsato.own.md.net;

public class URLData {

    public String user;
    public String cloud;
    public String privacy;
    public String databuried;
    public String version;
    public String support;
    public String push;
    public String aiVoice;
    public String aiVoiceWeb;

    public String cloudStorgeWeb;//云存储WEB

}
