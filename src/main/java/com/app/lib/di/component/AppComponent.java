/*
 * Builds, once per application, one RxErrorHandler and a repository manager whose getRepository
 * makes a new model by reflection on each call. Presenters take their models from that manager.
 */
package com.app.lib.di.component;

import android.app.Application;
import android.content.Context;

import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * What the application hands to every presenter: the repositories and the Rx error handler.
 */
public class AppComponent {
    private final IRepositoryManager repositoryManager;
    private final RxErrorHandler rxErrorHandler = new RxErrorHandler();

    public AppComponent(Application application) {
        repositoryManager = new IRepositoryManager() {
            @Override
            public Context getContext() {
                return application;
            }

            @Override
            public <T extends IModel> T getRepository(Class<T> repository) {
                try {
                    // getConstructor finds only public constructors. Each call yields a separate
                    // instance, so two presenters never share a model.
                    return repository.getConstructor(IRepositoryManager.class).newInstance(this);
                } catch (ReflectiveOperationException e) {
                    // Any reflective failure surfaces as this IllegalArgumentException, including
                    // an exception thrown inside the repository's own constructor.
                    throw new IllegalArgumentException(repository.getName() + " needs a constructor taking IRepositoryManager", e);
                }
            }
        };
    }

    public IRepositoryManager getRepositoryManager() {
        return repositoryManager;
    }

    public RxErrorHandler getRxErrorHandler() {
        return rxErrorHandler;
    }
}
