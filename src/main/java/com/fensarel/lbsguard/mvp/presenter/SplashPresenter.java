/*
 * Drives the splash screen. It loads the remote config and caches it in shared preferences. After
 * a two-second pause it reports where the app should go next by setting message.state and calling
 * send() on the caller's Message. State 3 means any config failure; otherwise the state is 0, 1 or
 * 2, taken from the repository's welcome and login flags. saveWelcomeShown and saveOaid just
 * forward to the repository.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.app.lib.mvp.Message;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.CommonUtils;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.UserInfoApi;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SplashPresenter extends BasePresenter<GlobalRepository> {

    private RxErrorHandler errorHandler;

    /**
     * Resolves the shared GlobalRepository as the model and keeps the app-wide error handler,
     * which the delay timer's subscriber uses.
     */
    public SplashPresenter(AppComponent component){
        super(component.getRepositoryManager().getRepository(GlobalRepository.class));
        this.errorHandler = component.getRxErrorHandler();
    }

    public void start(final Message message){
        fetchConfig(message);
        // Issued right after fetchConfig returns; the user-info request does not depend on the
        // config outcome.
        UserInfoApi.requestUserInfo();
    }

    private void fetchConfig(final Message message){
        try {
            HttpRequests.get("https://server.example/locating/config/ConfigInfo", "", new ResponseCallback(new ResponseCallback.Listener() {
                @Override
                public void onSuccess(BaseBean data) {
                    try {
                        // Only a non-empty payload is parsed and cached, and navigation starts
                        // only after the cache write, so later readers of sp_key_config see this
                        // config.
                        if(CommonUtils.isNotEmpty(data.getData())){
                            ConfigBean configBean = JSON.parseObject(data.getData(), ConfigBean.class);
                            SpUtils.put(LbsApp.getApp(), "sp_key_config", configBean);
                            navigateAfterDelay(message);
                        }else{
                            // state 3: config could not be loaded
                            message.state = 3;
                            message.send();
                        }
                    }catch (Throwable ignored){
                        message.state = 3;
                        message.send();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    message.state = 3;
                    message.send();
                }
            }));
        }catch (Throwable ignored){
            message.state = 3;
            message.send();
        }
    }

    private void navigateAfterDelay(Message message){
        // The timer emits once after two seconds, so the repository flags are read at that moment
        // rather than when the config arrived.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribe(new ErrorHandleSubscriber<Long>(errorHandler) {
                    @Override
                    public void onNext(Long aLong) {
                        // 1: welcome not shown yet, 2: not logged in, 0: ready
                        if(!model.isShowWelcome()){
                            message.state = 1;
                        }else if(!model.isLogin()){
                            message.state = 2;
                        }else{
                            message.state = 0;
                        }
                        message.send();
                    }
                });
    }

    public void saveWelcomeShown(){
        model.saveShowWelcome();
    }

    public void saveOaid(){
        model.saveOAID();
    }
}
