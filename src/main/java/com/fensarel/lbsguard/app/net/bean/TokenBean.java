/*
 * Serializable holder of a token string and an int am; token is null until set.
 */
package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

public class TokenBean implements Serializable {
    private int am;
    private String token;

    public void setAm(int am) {
        this.am = am;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
