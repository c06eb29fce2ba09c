/*
 * Gets a fresh GlobalRepository through the AppComponent and relies on BasePresenter alone for
 * subscriptions and teardown.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

public class GuidePermissionPresenter extends BasePresenter<GlobalRepository> {

    public GuidePermissionPresenter(AppComponent appComponent) {
        super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
    }
}
