package com.belsato.own.md.net;

/** The older server's plain answer: status "0" for success, otherwise the error text (the push server: "200", and its text in message). */
public class Base {
    public String status;
    public String error;
    public String message;
}
