/*
 * Presents the settings screen with one action, logout, which hands off entirely to the shared
 * repository; the presenter keeps no session state of its own.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SettingPresenter extends BasePresenter<GlobalRepository> {
  private RxErrorHandler errorHandler;

  public SettingPresenter(AppComponent appComponent) {
    super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
    this.errorHandler = appComponent.getRxErrorHandler();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    this.errorHandler = null;
  }

  public void logout() {
    model.logout();
  }
}
