/*
 * Wraps the item list; list stays null, not empty, until set.
 */
package com.fensarel.lbsguard.app.net.bean;

import java.util.List;

public class RechargeListBean {
    private List<RechargeBean> list;

    public List<RechargeBean> getList() {
        return list;
    }

    public void setList(List<RechargeBean> list) {
        this.list = list;
    }
}
