/*
 * Validates a friend's phone number, can make the add depend on the stored VIP flag, and then
 * posts an authorized add-friend request. The outcome goes back through the caller's Message: on
 * success it sends a state with the phone number as text, and on failure the view shows an error.
 * It also reads and saves the privacy agreement and, once consent is saved, asks for the location,
 * storage and phone-state permissions in one batch.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.Manifest;
import android.text.TextUtils;

import com.app.lib.di.component.AppComponent;
import com.app.lib.utils.PermissionUtils;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.runtime.permission.RuntimePermissions;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AddFriendPresenter extends BasePresenter<GlobalRepository> {
  private RxErrorHandler errorHandler;
  private RuntimePermissions runtimePermissions;
  /**
   * Requested together by requestPermissions; background location is listed in the same batch as
   * the foreground location permissions.
   */
  private String[] permissions = {
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.READ_PHONE_STATE,
      Manifest.permission.ACCESS_BACKGROUND_LOCATION,
  };

  public AddFriendPresenter(AppComponent appComponent, RuntimePermissions runtimePermissions) {
    super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
    this.errorHandler = appComponent.getRxErrorHandler();
    this.runtimePermissions = runtimePermissions;
  }

  public void addFriend(Message message, String phone, boolean isVip) {
    // Only a string of exactly 11 characters passes, so null, empty and 10-character input all
    // show the phone error and send nothing; the characters themselves are not checked for digits.
    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
      message.getView().showMessage(model.getErrorPhoneMessage());
      return;
    }
    // A VIP add by a user whom the repository does not mark as VIP sends state 0 and makes no
    // network call; a non-VIP add always goes to the server.
    if (isVip) {
      if (model.isVip()) {
        sendAddFriend(message, phone, true);
      } else {
        message.state = 0;
        message.send();
      }
    } else {
      sendAddFriend(message, phone, false);
    }
  }

  /**
   * Sends the stored UserId and the FriendPhone as a JSON body; loading is shown first and hidden
   * in both callbacks.
   */
  private void sendAddFriend(Message message, String phone, boolean isVip) {
    message.getView().showLoading();
    Map<String, Object> params = new HashMap<>();
    params.put("UserId", model.getUserId());
    params.put("FriendPhone", phone);
    HttpRequests.getAuthorized("https://api.locator.example/locating/user/AddFriend", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.Listener() {
      @Override
      public void onSuccess(BaseBean response) {
        // isVip only picks the reported state, 1 for the VIP path and 2 otherwise, while the
        // request body is the same either way.
        message.state = isVip ? 1 : 2;
        message.text = phone;
        message.send();
        message.getView().hideLoading();
      }

      @Override
      public void onFailure(int errorCode, String msg) {
        message.getView().hideLoading();
        // An empty server message falls back to the repository's generic error text.
        message.getView().showMessage(TextUtils.isEmpty(msg) ? model.getErrorMessage() : msg);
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

  public boolean isAgreePrivacy() {
    return model.isAgreePrivacy();
  }


  /**
   * Saves consent before asking for permissions, so a later isAgreePrivacy reads the saved flag
   * whatever the user answers to the permission prompts.
   */
  public void savePrivacyAndRequest() {
    model.saveAgreePrivacy();
    requestPermissions();
  }
}
