/*
 * Fetches the current user's profile and caches the user id, VIP flag and VIP expiry in shared
 * preferences. Failures are ignored, which leaves the earlier cached values in place.
 */
package com.fensarel.lbsguard.app.net;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;

public class UserInfoApi {

    public static void requestUserInfo() {
        HttpRequests.getAuthorized("https://service.example/locating/user/Info", "", new ResponseCallback(new ResponseCallback.Listener() {
            @Override
            public void onSuccess(BaseBean bean) {
                // An empty data field leaves all cached values untouched.
                if (CommonUtils.isNotEmpty(bean.getData())) {
                    UserBean userBean = JSON.parseObject(bean.getData(), UserBean.class);
                    //保存用户ID
                    SpUtils.putString(LbsApp.getApp(), "sp_key_user_id", userBean.getPh());
                    // A positive etm means VIP; it is in seconds and stored as milliseconds, so an
                    // etm of 60 becomes 60000.
                    if (userBean.getEtm() > 0) {
                        //是会员，保存会员到期时间
                        SpUtils.putBoolean(LbsApp.getApp(), "sp_key_user_is_vip", true);
                        SpUtils.putLong(LbsApp.getApp(), "sp_key_user_vip_time", userBean.getEtm() * 1000l);
                    } else {
                        //不是会员
                        SpUtils.putBoolean(LbsApp.getApp(), "sp_key_user_is_vip", false);
                        // Non-members get a false flag and an expiry of 0.
                        SpUtils.putLong(LbsApp.getApp(), "sp_key_user_vip_time", 0l);
                    }
                }
            }


            @Override
            public void onFailure(int code, String msg) {

            }
        }));
    }
}
