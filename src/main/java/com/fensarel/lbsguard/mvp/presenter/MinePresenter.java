/*
 * Gives the profile screen the stored VIP flag, VIP time and user id, and refreshes them from the
 * user-info endpoint into shared preferences. The handling matches the main screen's user-info
 * refresh, except that a positive expiry is reported as state 1 instead of 2.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.SpUtils;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.CommonUtils;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.alibaba.fastjson.JSON;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MinePresenter extends BasePresenter<GlobalRepository> {
  private RxErrorHandler errorHandler;

  public MinePresenter(AppComponent appComponent) {
    super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
    this.errorHandler = appComponent.getRxErrorHandler();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    this.errorHandler = null;
  }

  public boolean isVip() {
    return model.isVip();
  }

  public long getVipTime() {
    return model.getVipTime();
  }

  public String getUserId() {
    return model.getUserId();
  }

  public void fetchUserInfo(Message msg) {
    HttpRequests.getAuthorized("https://api.locator.example/locating/user/Info", "", new ResponseCallback(new ResponseCallback.Listener() {
      @Override
      public void onFailure(int errorCode, String msg) {
      }

      @Override
      public void onSuccess(BaseBean response) {
        // Empty response data skips every write, so the previous preferences stay in place.
        if (CommonUtils.isNotEmpty(response.getData())) {
          UserBean userBean = JSON.parseObject(response.getData(), UserBean.class);
          SpUtils.put(LbsApp.getApp(), "sp_key_user_id", userBean.getPh());
          // A positive etm stores VIP true and etm times 1000 (for example 30 becomes 30000), then
          // sends state 1. Zero or a negative value stores false and 0L and sends nothing.
          if (userBean.getEtm() > 0) {
            SpUtils.put(LbsApp.getApp(), "sp_key_user_is_vip", true);
            SpUtils.put(LbsApp.getApp(), "sp_key_user_vip_time", userBean.getEtm() * 1000);
            msg.state = 1;
            msg.send();
          } else {
            SpUtils.put(LbsApp.getApp(), "sp_key_user_is_vip", false);
            SpUtils.put(LbsApp.getApp(), "sp_key_user_vip_time", 0L);
          }
        }
      }
    }));
  }
}
