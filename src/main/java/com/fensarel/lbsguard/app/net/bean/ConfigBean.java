/*
 * A plain bean with default-zero ints, null strings and a nested UpdateBean. Being Serializable
 * lets SpUtils.put store it through its serialization branch, since it matches none of the simple
 * types. With no declared serialVersionUID, adding or removing a field changes the computed one,
 * so a copy saved earlier no longer reads back and SpUtils.get returns null.
 */
package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

/**
 * The remote config, saved whole under "sp_key_config". update is present only when a new
 * version is offered.
 */
public class ConfigBean implements Serializable {
    /**
     * The three int fields are 0 when never set.
     */
    private int registerFirst;
    private int auditMode;
    private int uiType;
    private String addFriendEndTips;
    /**
     * The field and its accessors keep this spelling; renaming the field changes the serialized
     * form as well.
     */
    private String addFriendBttomText;
    private String rechargeTopText;
    private String serviceContact;
    private String callNumber;
    private String vipBottomTips;
    /**
     * UpdateBean must stay Serializable too, or writing the whole bean throws
     * NotSerializableException, which SpUtils wraps as IllegalArgumentException.
     */
    private UpdateBean update;

    public int getRegisterFirst() {
        return registerFirst;
    }

    public void setRegisterFirst(int registerFirst) {
        this.registerFirst = registerFirst;
    }

    public int getAuditMode() {
        return auditMode;
    }

    public void setAuditMode(int auditMode) {
        this.auditMode = auditMode;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public String getAddFriendEndTips() {
        return addFriendEndTips;
    }

    public void setAddFriendEndTips(String addFriendEndTips) {
        this.addFriendEndTips = addFriendEndTips;
    }

    public String getAddFriendBttomText() {
        return addFriendBttomText;
    }

    public void setAddFriendBttomText(String addFriendBttomText) {
        this.addFriendBttomText = addFriendBttomText;
    }

    public String getRechargeTopText() {
        return rechargeTopText;
    }

    public void setRechargeTopText(String rechargeTopText) {
        this.rechargeTopText = rechargeTopText;
    }

    public String getServiceContact() {
        return serviceContact;
    }

    public void setServiceContact(String serviceContact) {
        this.serviceContact = serviceContact;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getVipBottomTips() {
        return vipBottomTips;
    }

    public void setVipBottomTips(String vipBottomTips) {
        this.vipBottomTips = vipBottomTips;
    }

    public UpdateBean getUpdate() {
        return update;
    }

    public void setUpdate(UpdateBean update) {
        this.update = update;
    }
}
