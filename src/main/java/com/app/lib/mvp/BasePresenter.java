package com.app.lib.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the model and the subscriptions the presenter starts; both end in onDestroy.
 */
public class BasePresenter<M extends IModel> implements IPresenter {
    protected M model;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(M model) {
        this.model = model;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        if (model != null) {
            model.onDestroy();
        }
    }
}
