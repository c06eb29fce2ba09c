/*
 * Drives login by phone and code: it validates the phone, requests an SMS code and runs a
 * 60-second countdown. Before posting the login it checks the phone, the code and privacy consent.
 * A successful login saves the user id, the login flag and the token, starts a user-info fetch,
 * and picks the next state from the cached config. An errorCode of 2 is reported as its own state.
 * All results reach the view through state values on the caller's Message.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.Manifest;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.PermissionUtils;
import com.app.lib.utils.SpUtils;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.runtime.permission.RuntimePermissions;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.UserInfoApi;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class LoginPresenter extends BasePresenter<GlobalRepository> {
  private RxErrorHandler errorHandler;
  private RuntimePermissions runtimePermissions;
  private String[] permissions = {
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.READ_PHONE_STATE,
      Manifest.permission.ACCESS_BACKGROUND_LOCATION,
  };

  public LoginPresenter(AppComponent appComponent, RuntimePermissions runtimePermissions) {
    super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
    this.errorHandler = appComponent.getRxErrorHandler();
    this.runtimePermissions = runtimePermissions;
  }

  public void verifyPhoneAndSendCode(Message message, String phone) {
    // Uses the same 11-character rule as login, and a number that fails it never triggers a code
    // request.
    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
      message.getView().showMessage(model.getErrorPhoneMessage());
      return;
    }
    requestSmsCode(message, phone);
  }

  private void requestSmsCode(Message message, String phone) {
    message.getView().showLoading();
    Map<String, Object> params = new HashMap<>();
    params.put("phone", phone);
    HttpRequests.getAuthorized("https://api.locator.example/locating/user/GetSMSCode", JSON.toJSONString(params), new ResponseCallback(
        new ResponseCallback.Listener() {
          @Override
          public void onSuccess(BaseBean response) {
            message.getView().hideLoading();
            message.getView().showMessage(TextUtils.isEmpty(response.getMessage()) ? model.getCodeSuccessMsg() : response.getMessage());
            // State 0 tells the view that the code request succeeded, and it is sent after the
            // success message is shown.
            message.state = 0;
            message.send();
          }

          @Override
          public void onFailure(int errorCode, String msg) {
            message.getView().hideLoading();
            message.getView().showMessage(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
          }
        }
    ));
  }

  public void checkLogin(Message message, String phone, String verifyCode, boolean isAgreedPrivacy) {
    String msg = null;
    // The checks run in order and only the first failure is shown: a bad phone hides a missing
    // code, and a missing code hides missing consent.
    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
      msg = model.getErrorPhoneMessage();
    } else if (TextUtils.isEmpty(verifyCode)) {
      msg = model.getErrorCodeMessage();
    } else if (!isAgreedPrivacy) {
      msg = model.getErrorAgreeMessage();
    } else {
      login(message, phone, verifyCode);
      return;
    }
    message.getView().showMessage(msg);
  }

  private void login(Message message, String phone, String verifyCode) {
    message.getView().showLoading();
    Map<String, Object> params = new HashMap<>();
    params.put("phone", phone);
    params.put("vc", verifyCode);
    HttpRequests.getAuthorized("https://api.locator.example/locating/user/Login", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.Listener() {
      @Override
      public void onSuccess(BaseBean response) {
        // The phone number is saved as the user id before the token is parsed from the response
        // data.
        model.saveUserId(phone);
        model.saveLogin(true);
        final TokenBean tokenBean = JSON.parseObject(response.getData(), TokenBean.class);
        TokenManager.saveToken(tokenBean);
        // Starts the user-info request without waiting for it; the state chosen below does not
        // depend on its result.
        UserInfoApi.requestUserInfo();
        message.getView().hideLoading();
        ConfigBean bean = (ConfigBean) SpUtils.get(LbsApp.getApp(), "sp_key_config");
        // State 4 needs a cached config with registerFirst 1 and auditMode other than 1, plus a
        // first-show flag that is still pending. Saving first-show makes this branch one-time, so
        // the next login gets state 2.
        if (bean != null && bean.getRegisterFirst() == 1 && model.isFirstShow() && bean.getAuditMode() != 1) {
          model.saveFirstShow();
          message.state = 4;
        } else {
          message.state = 2;
        }
        message.send();
      }

      @Override
      public void onFailure(int errorCode, String msg) {
        message.getView().hideLoading();
        // Error code 2 goes to the view as state 3 instead of as text; every other failure shows a
        // message.
        if (errorCode == 2) {
          message.state = 3;
          message.send();
        } else {
          message.getView().showMessage(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
        }
      }
    }));
  }

  /**
   * 倒计时
   */
  public void startCountdown(Message msg) {
    // Emits 0 to 59, one per second, starting at once, so the text reads 60, 59 and so on down to
    // 1 (t=59 gives "1"). The subscription is registered for disposal with the presenter.
    // doFinally runs on completion, error or disposal and calls resetLoginState.
    Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::addDisposable)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> resetLoginState(msg))
        .subscribe(new ErrorHandleSubscriber(errorHandler) {
          @Override
          public void onNext(Object o) {
            onCountdown((Long) o);
          }

          public void onCountdown(Long t) {
            msg.state = 1;
            msg.text = String.valueOf(60 - t);
            msg.send();
          }
        });
  }

  /**
   * Sends the same state 1 as every tick but with empty text, which is how the view tells the end
   * of the countdown from a tick.
   */
  private static void resetLoginState(Message msg) {
    msg.state = 1;
    msg.text = "";
    msg.send();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    this.errorHandler = null;
  }

  public boolean isAgreePrivacy() {
    return model.isAgreePrivacy();
  }

  public void requestPermissions() {
    PermissionUtils.request(new PermissionUtils.Callback() {
      @Override
      public void onGranted() {

      }

      @Override
      public void onDenied(List<String> deniedPermissions) {
      }

      @Override
      public void onNeverAskAgain(List<String> neverAskAgainPermissions) {
      }
    }, this.runtimePermissions, errorHandler, permissions);
  }

  /**
   * Saves consent before the permission request, in the same order as the add-friend flow.
   */
  public void savePrivacyAndRequest() {
    model.saveAgreePrivacy();
    this.requestPermissions();
  }
}
