package com.belsato.own.md.old;

/**
 * The older server's answer: status "0" for success, the data, and the error text otherwise.
 */
public class GsonResultBean<T> {
    public String status;
    public String error;
    public String message;
    public T data;

    public String getStatus() { return status; }

    public String getError() { return error; }

    public T getData() { return data; }
}
