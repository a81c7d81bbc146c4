package com.obtenex.suspension_trainer.base;

import com.obtenex.suspension_trainer.data.IDataManager;

/**
 * Base of every presenter: holds the data manager and the attached view. The view is null before
 * attachView and after detachView.
 */
public class BaseDataPresenter<V> {

    private final IDataManager mDataManager;
    private V mMvpView;

    public BaseDataPresenter(IDataManager dataManager) {
        mDataManager = dataManager;
    }

    public void attachView(V view) {
        mMvpView = view;
    }

    public void detachView() {
        mMvpView = null;
    }

    /**
     * Null when no view is attached; an answer that arrives after detachView must check before
     * using it.
     */
    protected V getMvpView() {
        return mMvpView;
    }

    protected IDataManager getDataManager() {
        return mDataManager;
    }
}
