package com.belsato.own.md.net;

/** The older server's plain answer: status "0" for success, otherwise the error text (the push server: "200", and its text in message). */
public class Base {
    public String status;
    public String error;
    public String message;

    /** The status as a number (0 for success), null when there is none or it is no number. */
    public Integer getCode() {
        try {
            return status == null ? null : Integer.valueOf(status.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
