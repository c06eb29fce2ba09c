/*
 * Holds one offered update as plain values. It is Serializable because it is stored inside a
 * ConfigBean.
 */
package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

/**
 * An offered update: type 1 may be dismissed, type 2 may not.
 */
public class UpdateBean implements Serializable {
    /**
     * 0 when never set, which is neither of the two documented types.
     */
    private int type;
    private String title;
    private String message;
    /**
     * The download value is kept as the text given, unchecked.
     */
    private String download;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
