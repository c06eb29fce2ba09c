/*
 * Serves the main screen: it posts location reminders and friend approvals, copies user info into
 * shared preferences, and lists the location permissions still missing. It also runs a repeating
 * tick every five seconds. Each network call is authorized and reports back through the caller's
 * Message state or a view message. The user-info refresh rewrites the VIP flag and time that isVip
 * and the repository read later.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.os.Build;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.SpUtils;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.runtime.permission.RuntimePermissions;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.CommonUtils;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.util.Permissions;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MainPresenter extends BasePresenter<GlobalRepository> {
  private RxErrorHandler errorHandler;
  /**
   * Used only for isGranted checks; this presenter never requests permissions.
   */
  private RuntimePermissions permissionChecker;

  public MainPresenter(AppComponent appComponent, RuntimePermissions permissionChecker) {
    super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
    this.errorHandler = appComponent.getRxErrorHandler();
    this.permissionChecker = permissionChecker;
  }

  public void addRemind(Message msg, String phone, double lat, double lng) {
    // Only the phone's emptiness is checked; the coordinates are sent exactly as given, including
    // 0.0.
    if (TextUtils.isEmpty(phone)) {
      msg.getView().showMessage(model.getDataErrorMessage());
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("FriendPhone", phone);
    params.put("Latitude", lat);
    params.put("Longitude", lng);
    // No loading indicator is shown for this call, and both outcomes only show a message.
    HttpRequests.getAuthorized("https://api.locator.example/locating/user/AddRemind", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.Listener() {
      @Override
      public void onFailure(int errorCode, String errorMsg) {
        msg.getView().showMessage(TextUtils.isEmpty(errorMsg) ? model.getErrorMessage() : errorMsg);
      }

      @Override
      public void onSuccess(BaseBean response) {
        msg.getView().showMessage(model.getRemindSuccessMsg());
      }
    }));
  }

  public void auditFriend(Message msg, String friendPhone, int friendUserId) {
    Map<String, Object> params = new HashMap<>();
    params.put("FriendPhone", friendPhone);
    params.put("FriendUserId", friendUserId);
    // On success the view gets a message and then state 1; on failure it only shows text, and no
    // state is sent.
    HttpRequests.getAuthorized("https://api.locator.example/locating/user/AuditFriend", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.Listener() {
      @Override
      public void onSuccess(BaseBean response) {
        msg.getView().hideLoading();
        msg.getView().showMessage(TextUtils.isEmpty(response.getMessage()) ? model.getSuccessMsg() : response.getMessage());
        msg.state = 1;
        msg.send();
      }

      @Override
      public void onFailure(int errorCode, String errorMsg) {
        msg.getView().hideLoading();
        msg.getView().showMessage(TextUtils.isEmpty(errorMsg) ? model.getErrorMessage() : errorMsg);
      }
    }));
  }

  @Override public void onDestroy() {
    super.onDestroy();
    this.errorHandler = null;
  }

  public boolean isVip() {
    return model.isVip();
  }

  public String getUserId() {
    return model.getUserId();
  }

  public List<String> getMissingPermissions() {
    String[] permissions;
    // API level 29 and above uses the background-location set, and older versions use the plain
    // location set.
    if (Build.VERSION.SDK_INT >= 29) {
      permissions = Permissions.BACKGROUND_LOCATION_PERMISSIONS;
    } else {
      permissions = Permissions.LOCATION_PERMISSIONS;
    }
    List<String> missingPermissions = new ArrayList<>();
    // If the checker throws, the exception is logged and the permissions found missing so far are
    // returned, so the list can be partial.
    try {
      for (String permission : permissions) {
        if (!permissionChecker.isGranted(permission)) {
          missingPermissions.add(permission);
        }
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return missingPermissions;
  }

  public void fetchUserInfo(Message msg) {
    // Sends an empty body, and a failure leaves the stored preferences as they were.
    HttpRequests.getAuthorized("https://api.locator.example/locating/user/Info", "", new ResponseCallback(new ResponseCallback.Listener() {
      @Override
      public void onFailure(int errorCode, String msg) {
      }

      @Override
      public void onSuccess(BaseBean response) {
        if (CommonUtils.isNotEmpty(response.getData())) {
          UserBean userBean = JSON.parseObject(response.getData(), UserBean.class);
          SpUtils.put(LbsApp.getApp(), "sp_key_user_id", userBean.getPh());
          // Any positive etm marks the user VIP and stores etm times 1000 (for example 5 becomes
          // 5000), then sends state 2. Zero or less stores false and 0L and sends no state, so the
          // view hears only of a VIP user.
          if (userBean.getEtm() > 0) {
            SpUtils.put(LbsApp.getApp(), "sp_key_user_is_vip", true);
            SpUtils.put(LbsApp.getApp(), "sp_key_user_vip_time", userBean.getEtm() * 1000);
            msg.state = 2;
            msg.send();
          } else {
            SpUtils.put(LbsApp.getApp(), "sp_key_user_is_vip", false);
            SpUtils.put(LbsApp.getApp(), "sp_key_user_vip_time", 0L);
          }
        }
      }
    }));
  }

  // Notifies the view right away and then every five seconds.
  public void startCountdownTimer(Message msg) {
    // The interval's first emission only comes after the delay, so onSubscribe sends the first
    // state 1 itself; registering the disposable lets presenter teardown stop the timer.
    Observable.interval(5000, TimeUnit.MILLISECONDS)
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(new io.reactivex.Observer<Long>() {
      @Override
      public void onSubscribe(Disposable d) {
        addDisposable(d);
        msg.state = 1;
        msg.send();
      }

      @Override
      public void onNext(Long aLong) {
        onTick(aLong);
      }

      // The tick count is ignored, and every tick sends the same state 1.
      public void onTick(Long tick) {
        msg.state = 1;
        msg.send();
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onComplete() {
      }
    });
  }
}
