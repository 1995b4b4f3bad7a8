package com.belsato.own.md.net;

/** The older server's answer to a code request: status "0" sent, "1" with the sealed sign key in data; the error text otherwise. */
public class Code {
    public String status;
    public String data;
    public String error;
}
