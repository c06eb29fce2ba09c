package com.fensarel.lbsguard.app.net.bean;

/**
 * ph is the user's phone; etm the VIP end time in seconds, 0 when not VIP.
 */
public class UserBean {
    private String ph;
    private long etm;

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public long getEtm() {
        return etm;
    }

    public void setEtm(long etm) {
        this.etm = etm;
    }
}
