/*
 * Wraps a freshly built GlobalRepository; onDestroy clears the subscriptions and then destroys
 * that repository.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

public class ServicePresenter extends BasePresenter<GlobalRepository> {

    public ServicePresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
    }
}
