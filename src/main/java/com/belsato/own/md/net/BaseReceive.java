package com.belsato.own.md.net;

/** The older message server's plain answer: status 200 for success, otherwise its text in message. */
public class BaseReceive {
    public int status;
    public String message;
}
