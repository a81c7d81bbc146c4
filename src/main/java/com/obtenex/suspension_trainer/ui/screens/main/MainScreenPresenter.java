/*
 * Runs the main screen's presenter logic. When a token is stored, it refreshes the subscription
 * flag from the backend. It decides whether the cross-promo banner shows, using a stored or
 * freshly fetched promo. Download marks and the program-selected flag go straight to DataManager.
 * Both network requests run on the io scheduler and deliver on the main thread, and their
 * observers are added to the shared CompositeDisposable, so clearing it disposes them. The
 * asynchronous callbacks that touch the view check getMvpView() for null first, because a result
 * can arrive after the view has detached.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.base.BasePurchasePresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.AuthToken;
import com.obtenex.suspension_trainer.data.model.CrossPromo;
import com.obtenex.suspension_trainer.data.model.Status;
import com.obtenex.suspension_trainer.data.model.UserResponse;
import com.obtenex.suspension_trainer.ui.screens.onboarding.OnboardingPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Presenter of the main screen: keeps the subscription state current, decides on the cross-promo
 * banner, records finished downloads and whether a program is chosen. Its CompositeDisposable is
 * the MainScreenScope one, shared with the tab presenters.
 */
public class MainScreenPresenter extends BasePurchasePresenter<MainScreenContract.View> implements MainScreenContract.Presenter {

    /**
     * The base class keeps both arguments; every later step reads them back through
     * getDataManager() and getCompositeDisposable().
     */
    @Inject
    public MainScreenPresenter(DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    /**
     * With a stored token the backend is asked for the account's days remaining; without one the
     * stored flag stands. The view hears only of a subscribed user. A failure leaves the stored
     * flag as it is and creates no account.
     */
    @Override
    public void checkSubscription() {
        AuthToken token = getDataManager().getAuthToken();
        // Without a token there is no account to ask about, so only the locally stored flag
        // counts, and a false flag sends nothing to the view.
        if (token == null) {
            if (getDataManager().getIsUserSubscribed()) {
                getMvpView().updateSubscriptionStatus(true);
            }
            return;
        }

        // The observer is added to the composite so that disposing the scope's CompositeDisposable
        // also cancels a check still in flight.
        getCompositeDisposable().add(getDataManager().checkSubscription(token.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<UserResponse>() {
                    @Override
                    public void onNext(UserResponse userResponse) {
                        // The user null check guards the getUser() calls below. For example, 0
                        // days remaining stores false and leaves the view as it is, while 5 stores
                        // true and updates it.
                        if (userResponse.getStatus() == Status.SUCCESS && userResponse.getUser() != null) {
                            getDataManager().saveUserData(userResponse.getUser());
                            boolean subscribed = userResponse.getUser().getSubscriptionDaysRemaining() > 0;
                            setIsSubscribed(subscribed);
                            // The response may land after the screen has detached, so the view is
                            // only touched while it is still attached.
                            if (subscribed && getMvpView() != null) {
                                getMvpView().updateSubscriptionStatus(true);
                            }
                        } else {
                            Log.e("SUBSCRIPTION CHECK", "ERROR: " + userResponse.getErrorType());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SUBSCRIPTION CHECK", "FAILED: " + e);
                        Crashlytics.logException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void setDownloadedState(int programNum, int weekNum, int workoutNum) {
        // One -1 is enough to drop the whole mark: program 2, week 3 and a missing workout extra
        // writes nothing.
        if (programNum == -1 || weekNum == -1 || workoutNum == -1) {
            return;
        }
        getDataManager().setWorkoutDownloaded(programNum, weekNum, workoutNum);
    }

    /**
     * Uses the cross promo stored at startup, or asks the backend when none is stored. The banner
     * shows while the promo is active and the user has not closed it.
     */
    @Override
    public void checkCrossPromoStatus() {
        CrossPromo stored = getDataManager().getCrossPromo();
        // When a promo is stored, no network call is made at all.
        if (stored != null) {
            showOrHideCrossPromo(stored);
            return;
        }

        getCompositeDisposable().add(getDataManager().getCrossPromoStatus(OnboardingPresenter.APP_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<CrossPromo>() {
                    @Override
                    public void onNext(CrossPromo crossPromo) {
                        // Saving before deciding means later checkCrossPromoStatus and
                        // getCrossPromoUrl calls read this promo instead of fetching again.
                        getDataManager().saveCrossPromo(crossPromo);
                        showOrHideCrossPromo(crossPromo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("CROSS PROMO", "FAILED: " + e);
                        if (getMvpView() != null) {
                            getMvpView().hideCrossPromo();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The stored path and the fetched path both use this rule: an active, not-cancelled promo
     * shows, and anything else hides, so an active promo the user closed stays hidden.
     */
    private void showOrHideCrossPromo(CrossPromo crossPromo) {
        if (getMvpView() == null) {
            return;
        }
        if (crossPromo.isActive() && !getDataManager().getIsCrossPromoCancelled()) {
            getMvpView().showCrossPromo();
        } else {
            getMvpView().hideCrossPromo();
        }
    }

    @Override
    public void cancelCrossPromo() {
        // The cancel flag is persisted before hiding, so every later showOrHideCrossPromo hides
        // the banner even while the promo is still active.
        getDataManager().setIsCrossPromoCancelled(true);
        getMvpView().hideCrossPromo();
    }

    @Override
    public void getCrossPromoUrl() {
        CrossPromo crossPromo = getDataManager().getCrossPromo();
        // A missing promo and a promo without a URL both become the empty string.
        String url = crossPromo != null && crossPromo.getUrl() != null ? crossPromo.getUrl() : "";
        getMvpView().launchCrossPromo(url);
    }

    @Override
    public void setIsProgramSelected(boolean isSelected) {
        getDataManager().setIsProgramSelected(isSelected);
    }

    @Override
    public boolean isProgramSelected() {
        return getDataManager().getIsProgramSelected();
    }
}
