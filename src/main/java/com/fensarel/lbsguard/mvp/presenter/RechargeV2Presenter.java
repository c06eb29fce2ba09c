/*
 * Presents the second recharge screen; it only wires the shared repository and the error handler
 * and drops the handler reference on destroy.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class RechargeV2Presenter extends BasePresenter<GlobalRepository> {
  private RxErrorHandler errorHandler;

  public RechargeV2Presenter(AppComponent appComponent) {
    super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
    this.errorHandler = appComponent.getRxErrorHandler();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    this.errorHandler = null;
  }
}
