package com.obtenex.suspension_trainer.base;

import com.obtenex.suspension_trainer.data.IDataManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for a view that can detach and attach again while its component lives (a page of the
 * main pager). Detaching ends the running subscriptions but keeps the CompositeDisposable usable,
 * since it is shared with the other presenters of the same component.
 */
public class BaseApiRepeatPresenter<V> extends BaseDataPresenter<V> {

    private final CompositeDisposable mCompositeDisposable;

    public BaseApiRepeatPresenter(IDataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager);
        mCompositeDisposable = compositeDisposable;
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear() disposes the running subscriptions but, unlike dispose(), leaves the container
        // taking new ones when the view attaches again.
        mCompositeDisposable.clear();
    }

    /**
     * Subclasses add their subscriptions here so that detachView can end them.
     */
    protected CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }
}
