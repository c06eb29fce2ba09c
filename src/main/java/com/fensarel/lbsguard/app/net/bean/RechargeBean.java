/*
 * Holds one item's five values as strings, exactly as received; nothing here parses or formats the
 * price. Being Serializable, it can be written whole by Java serialization.
 */
package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

/**
 * One purchasable item: name, price, original-price text, discount text and currency symbol.
 */
public class RechargeBean implements Serializable {
    private String nm;
    /**
     * cost stays text, so a value such as 9.90 keeps its trailing zero.
     */
    private String cost;
    private String rk;
    private String drk;
    private String symb;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }

    public String getDrk() {
        return drk;
    }

    public void setDrk(String drk) {
        this.drk = drk;
    }

    public String getSymb() {
        return symb;
    }

    public void setSymb(String symb) {
        this.symb = symb;
    }
}
