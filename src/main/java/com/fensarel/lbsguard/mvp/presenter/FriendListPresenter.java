/*
 * Binds a presenter to the friend-list repository; it holds only the shared error handler, clears
 * it on destroy and sends no requests of its own.
 */
package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.FriendListRepository;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class FriendListPresenter extends BasePresenter<FriendListRepository> {
  private RxErrorHandler errorHandler;

  public FriendListPresenter(AppComponent appComponent) {
    super(appComponent.getRepositoryManager().getRepository(FriendListRepository.class));
    this.errorHandler = appComponent.getRxErrorHandler();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    this.errorHandler = null;
  }
}
