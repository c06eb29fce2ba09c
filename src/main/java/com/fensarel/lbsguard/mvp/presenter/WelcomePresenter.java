package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.runtime.permission.LoginModel;

public class WelcomePresenter extends BasePresenter<GlobalRepository> {
    private LoginModel permissionCallback;

    public WelcomePresenter(AppComponent appComponent, LoginModel permissionCallback) {
        super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
        this.permissionCallback = permissionCallback;
    }
}
