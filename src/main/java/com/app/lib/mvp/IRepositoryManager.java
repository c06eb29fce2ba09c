package com.app.lib.mvp;

import android.content.Context;

public interface IRepositoryManager {

    Context getContext();

    /**
     * Builds the repository through its constructor that takes this manager.
     */
    <T extends IModel> T getRepository(Class<T> repository);
}
