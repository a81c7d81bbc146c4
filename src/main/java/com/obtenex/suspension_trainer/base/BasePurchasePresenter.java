/*
 * Keeps the stored user record in step with Play Billing purchases and with the backend.
 * savePurchase writes the first purchase's token, product and package name into the stored user
 * and marks the user subscribed. updatePurchase then posts that stored user with the access token,
 * and on success replaces the stored user and token with the server's. checkForAnonymousUser is
 * the usual entry point: with no stored token it tries a device-id lookup and falls back to
 * createAnonymousUser, and with a token it resyncs through updatePurchase(null). Every outcome
 * reaches the view through onPurchaseUpdated or the onAnonymousUser callbacks, and subscriptions
 * go into the CompositeDisposable shared through the base presenter.
 */
package com.obtenex.suspension_trainer.base;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.data.IDataManager;
import com.obtenex.suspension_trainer.data.helper.RxHelper;
import com.obtenex.suspension_trainer.data.model.Status;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.data.model.UserResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * V is the view contract, and every callback here calls getMvpView(), so a view has to be attached
 * before results arrive.
 */
public class BasePurchasePresenter<V extends BasePurchaseContract.View> extends BaseApiPresenter<V> implements BasePurchaseContract.Presenter<V> {

    public BasePurchasePresenter(IDataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public boolean isLoggedIn() {
        // Both the stored flag and a non-null token are required, so a kept token alone still
        // counts as logged out.
        return getDataManager().getIsUserLoggedIn() && getDataManager().getAuthToken() != null;
    }

    @Override
    public void setIsSubscribed(boolean isSubscribed) {
        getDataManager().setIsUserSubscribed(isSubscribed);
    }

    @Override
    public void savePurchase(List<Purchase> purchases) {
        // Only the first purchase is stored
        for (Purchase purchase : purchases) {
            // Only the purchase's first SKU is read, so each purchase needs at least one. A SKU
            // containing "premium_levels", such as "x_premium_levels_2", becomes
            // "android_in_app_legacy", and any other SKU is stored as it is.
            String product = purchase.getSkus().get(0).contains("premium_levels") ? "android_in_app_legacy" : purchase.getSkus().get(0);
            // The stored user is read, changed here and only persisted by saveUserData below, so
            // skipping that save would lose the token, product and package name.
            User user = getDataManager().getUserData();
            user.setAndroidPurchaseToken(purchase.getPurchaseToken());
            user.setProduct(product);

            // A null or empty package name from the purchase falls back to the fixed
            // "com.obtenex.ladder_drills" value.
            String packageName = purchase.getPackageName() != null && !purchase.getPackageName().isEmpty()? purchase.getPackageName() : "com.obtenex.ladder_drills";
            user.setAndroidPackageName(packageName);

            getDataManager().saveUserData(user);
            getDataManager().setSubscriptionPurchaseDate();
            // This marks the subscription through this presenter's own setter, which writes the
            // data manager's subscribed flag.
            setIsSubscribed(true);
            break;
        }

        // This runs outside the loop, so an empty list still reports true to the view while
        // nothing is saved and the subscribed flag stays as it was.
        getMvpView().onPurchaseUpdated(true);
    }

    @Override
    public void updatePurchase(final List<Purchase> purchases) {
        // A null list skips the local save and only sends the user already stored;
        // checkForAnonymousUser calls this path when a token exists.
        if(purchases != null) {
            savePurchase(purchases);
        }
        // The body is the stored user that savePurchase has just updated, so the save must come
        // before this read. The Authorization header carries the access token as it is.
        getCompositeDisposable().add(getDataManager().updatePurchase(getDataManager().getAuthToken().getAccessToken(), getDataManager().getUserData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<UserResponse>() {
                    @Override
                    public void onNext(UserResponse userResponse) {
                        if (userResponse.getStatus() == Status.SUCCESS) {
                            Log.e("PURCHASE UPDATE", "SUCCESS");
                            Crashlytics.logException(new Throwable("Purchase Success: "+userResponse.getUser().getAndroidPackageName()));
                            // On success the logged-in flag is cleared and the server's user and
                            // token replace the stored ones, so isLoggedIn returns false
                            // afterwards.
                            getDataManager().setIsUserLoggedIn(false);
                            getDataManager().saveUserData(userResponse.getUser());
                            getDataManager().saveAuthToken(userResponse.getToken());

                        } else if (userResponse.getStatus() == Status.ERROR) {
                            Log.e("PURCHASE UPDATE", "ERROR: " + userResponse.getErrorType().toString());
                            Crashlytics.logException(new Throwable("Purchase Failed: "+userResponse.getUser().getAndroidPackageName()+" "+userResponse.getErrorType()));
                            // LOGIN_OTHER is passed to the view with its type. Other errors create
                            // an anonymous user only when purchases was null, meaning the call
                            // came from checkForAnonymousUser. After a real purchase, those errors
                            // reach no view callback.
                            if(userResponse.getErrorType() == UserResponse.ErrorType.LOGIN_OTHER)
                                getMvpView().onAnonymousUserFailed(userResponse.getErrorType());
                            else if(purchases == null)
                                createAnonymousUser();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("PURCHASE UPDATE", "ERROR");
                        Crashlytics.logException(e);
                        // Transport or parse failures report a generic failure with no error type.
                        getMvpView().onAnonymousUserFailed();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("PURCHASE UPDATE", "COMPLETE");
                    }
                }));
    }

    @Override
    public void createAnonymousUser() {
        // Registration goes through RxHelper with the shared disposable, and the results come back
        // to the observer below.
        RxHelper.registerUser(getCompositeDisposable(),getDataManager(), true, new DisposableObserver<UserResponse>() {
            @Override
            public void onNext(final UserResponse userResponse) {
                if(userResponse.getStatus() == Status.SUCCESS) {
                    Log.e("USER REGISTRATION", "SUCCESS");
                    Crashlytics.logException(new Throwable("Purchase Success: "+userResponse.getUser().getAndroidPackageName()));
                    // Only the user is stored here, not a token, unlike the success path of
                    // updatePurchase.
                    getDataManager().setIsUserLoggedIn(false);
                    getDataManager().saveUserData(userResponse.getUser());
                    getMvpView().onAnonymousUserCreated();
                } else if(userResponse.getStatus() == Status.ERROR) {
                    Log.e("USER REGISTRATION", "ERROR: "+userResponse.getErrorType());

                    // For type T with messages ["a", "b"], the log line is "T: a b ". With no
                    // error type nothing is logged, but the view is still told of the failure.
                    if(userResponse.getErrorType() != null) {
                        String error = userResponse.getErrorType().toString() + ": ";
                        if(userResponse.getErrorMessages() != null && !userResponse.getErrorMessages().isEmpty())
                        {
                            for(String message : userResponse.getErrorMessages()) {
                                error = error.concat(message + " ");
                            }
                        }
                        Crashlytics.log(error);
                    }
                    getMvpView().onAnonymousUserFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("USER REGISTRATION", "ERROR");
                Crashlytics.logException(e);
                getMvpView().onAnonymousUserFailed();
            }

            @Override
            public void onComplete() {
                Log.e("USER REGISTRATION", "COMPLETE");
            }
        });
    }

    @Override
    public void checkForAnonymousUser() {
        // With no token there is no session yet, so a device-id lookup runs before any new
        // registration.
        if(getDataManager().getAuthToken() == null) {
            getCompositeDisposable().add(RxHelper.getDeviceIdObservable(getDataManager(), false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<UserResponse>() {
                        @Override
                        public void onNext(UserResponse userResponse) {
                            // Every non-success status, not only ERROR, takes the else branch. In
                            // updatePurchase, statuses other than SUCCESS and ERROR are ignored.
                            if(userResponse.getStatus() == Status.SUCCESS) {
                                getDataManager().saveAuthToken(userResponse.getToken());
                                getDataManager().saveUserData(userResponse.getUser());
                            } else {
                                if(userResponse.getErrorType() == UserResponse.ErrorType.LOGIN_OTHER) {
                                    getMvpView().onAnonymousUserFailed(userResponse.getErrorType());
                                } else {
                                    createAnonymousUser();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Crashlytics.logException(e);
                            getMvpView().onAnonymousUserFailed();
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        } else {
            // A token already exists, so the stored purchase is resynced with the server instead.
            updatePurchase(null);
        }

    }


}
