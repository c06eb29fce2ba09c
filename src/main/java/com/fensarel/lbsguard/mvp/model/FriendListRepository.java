package com.fensarel.lbsguard.mvp.model;

import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;

/**
 * The friend list screen's model; the screen is a placeholder and keeps no data yet.
 */
public class FriendListRepository implements IModel {
    private IRepositoryManager mManager;

    public FriendListRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }
}
