/*
 * Gets a new GlobalRepository from the app component and keeps the RuntimePermissions it is given,
 * alongside the model and subscriptions BasePresenter manages.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.runtime.permission.RuntimePermissions;

public class WelcomePresenter extends BasePresenter<GlobalRepository> {
    private RuntimePermissions runtimePermissions;

    public WelcomePresenter(AppComponent appComponent, RuntimePermissions runtimePermissions) {
        super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
        this.runtimePermissions = runtimePermissions;
    }
}
