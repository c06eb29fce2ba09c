/*
 * Sends the account-destruction request and reports success to the view through a Message. It also
 * has small helpers to restore the login flag and to quit. The loading indicator is shown before
 * the request and hidden on both outcomes.
 */
package com.fensarel.lbsguard.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UserDeletePresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    public UserDeletePresenter(AppComponent component){
        super(component.getRepositoryManager().getRepository(GlobalRepository.class));
        this.errorHandler = component.getRxErrorHandler();
    }

    /**
     * The type is posted as the JSON object {"type": type}. On success the same value comes back
     * as message.state, so the view learns which deletion finished.
     */
    public void deleteAccount(final Message message, final int type){
        message.getView().showLoading();
        Map<String, Integer> params = new HashMap<>();
        params.put("type", type);
        HttpRequests.post("https://server.example/locating/user/DestroyAccount", JSON.toJSONString(params), new ResponseCallback(new ResponseCallback.Listener() {
            @Override
            public void onSuccess(BaseBean data) {
                message.state = type;
                message.send();
                message.getView().hideLoading();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // On failure no Message is sent. The server's text is shown instead, or the
                // repository's generic message when that text is null or empty.
                message.getView().hideLoading();
                message.getView().showMessage(TextUtils.isEmpty(errorMessage) ? model.getErrorMessage() : errorMessage);
            }
        }));
    }

    /**
     * Only ever sets the login flag to true, and only when a token is present; without a token the
     * stored flag is left unchanged.
     */
    public void restoreLogin(){
        if(TokenManager.getToken() != null){
            model.saveLogin(true);
        }
    }

    public void quitApp() {
        model.quit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }
}
