/*
 * Checks that a feedback reason and a contact phone are present, then posts them to an authorized
 * endpoint together with the feedback type, app name, OS version, device model and app version. On
 * success it toasts the server's message, or a fallback string when that message is empty, and
 * then finishes the hosting Activity. On failure it hides loading and shows an error, and the
 * screen stays open.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.AppInfoUtils;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.util.DeviceInfo;
import com.fensarel.lbsguard.app.util.ToastUtils;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.alibaba.fastjson.JSON;
import com.location.fangwei.R;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class FeedbackPresenter extends BasePresenter<GlobalRepository> {
  private RxErrorHandler errorHandler;
  /**
   * The hosting screen, used to read the app-name string and closed after a successful submit.
   */
  private Activity activity;

  public FeedbackPresenter(AppComponent appComponent, Activity activity) {
    super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
    this.errorHandler = appComponent.getRxErrorHandler();
    this.activity = activity;
  }

  public void submitFeedback(Message message, int type, String reason, String phone) {
    // Only emptiness is checked here; unlike the login and add-friend flows, the phone length is
    // not checked, so any non-empty text passes.
    if (TextUtils.isEmpty(reason) || TextUtils.isEmpty(phone)) {
      message.getView().showMessage(model.getErrorFeedback());
      return;
    }
    sendFeedback(message, type, reason, phone);
  }

  private void sendFeedback(Message message, int type, String reason, String phone) {
    message.getView().showLoading();
    Map<String, Object> params = new HashMap<>();
    // The server reads these short keys; the type is sent as the integer the caller passed.
    params.put("ty", type);
    params.put("rm", reason);
    params.put("ph", phone);
    params.put("an", activity.getString(R.string.app_name));
    params.put("sv", DeviceInfo.getOsVersion());
    params.put("mt", DeviceInfo.getDeviceModel());
    params.put("pv", AppInfoUtils.getVersionName());
    HttpRequests.getAuthorized("https://api.locator.example/locating/user/Question", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.Listener() {
      @Override
      public void onSuccess(BaseBean response) {
        message.getView().hideLoading();
        if (!TextUtils.isEmpty(response.getMessage())) {
          ToastUtils.showMessage(response.getMessage());
        } else {
          ToastUtils.showMessage(R.string.dm);
        }
        // The screen closes only on success, after the toast has been shown.
        activity.finish();
      }

      @Override
      public void onFailure(int errorCode, String msg) {
        message.getView().hideLoading();
        message.getView().showMessage(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
      }
    }));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.errorHandler = null;
  }
}
