/*
 * Presents the recharge screen, whose only action writes the given VIP flag through the shared
 * repository; it makes no network call of its own.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class RechargePresenter extends BasePresenter<GlobalRepository> {
  private RxErrorHandler errorHandler;

  public RechargePresenter(AppComponent appComponent) {
    super(appComponent.getRepositoryManager().getRepository(GlobalRepository.class));
    this.errorHandler = appComponent.getRxErrorHandler();
  }


  @Override public void onDestroy() {
    super.onDestroy();
    this.errorHandler = null;
  }

  public void setVip(boolean isVip) {
    model.saveVip(isVip);
  }
}
