/*
 * Persists the token object in shared preferences under TOKEN_DATA. getToken never returns null:
 * when nothing is saved it returns a fresh TokenBean with am set to 2, and that default is not
 * saved.
 */
package com.fensarel.lbsguard.app.net;

import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.TokenBean;

public class TokenManager {

    public static TokenBean getToken() {
        TokenBean bean = (TokenBean) SpUtils.getObject(LbsApp.getAppContext(), "TOKEN_DATA");
        if (bean == null) {
            bean = new TokenBean();
            //未保存时使用默认值
            bean.setAm(2);
        }
        return bean;
    }

    public static void saveToken(TokenBean bean) {
        SpUtils.saveObject(LbsApp.getAppContext(), "TOKEN_DATA", bean);
    }
}
