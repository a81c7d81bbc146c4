package com.obtenex.suspension_trainer.base;

import com.obtenex.suspension_trainer.data.IDataManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter that makes API calls: its subscriptions go into the screen component's
 * CompositeDisposable, which, unlike in BaseApiRepeatPresenter, is disposed when the view detaches,
 * so no answer reaches a view that has gone.
 */
public class BaseApiPresenter<V> extends BaseApiRepeatPresenter<V> {

    public BaseApiPresenter(IDataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Runs after the parent's clear(); once disposed, the container disposes anything added
        // later at once, so this presenter cannot be used again after detaching.
        getCompositeDisposable().dispose();
    }
}
