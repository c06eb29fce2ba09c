package com.fensarel.lbsguard.app.net.bean;

/**
 * The server's answer: error 0 on success, a message, and data as JSON text.
 */
public class BaseBean {
    private int error;
    private String message;
    private String data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
