/*
 * Signs up the stored user with the entered credentials. If the data manager reports a new
 * purchase, it then sends a purchase update under the new account's token. The combined stream
 * runs on the io scheduler and is observed on the main thread. On success the presenter stores the
 * login state, token, user and subscription flag and tells the view. On failure it passes the
 * server's joined messages, or null, to the view.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.signup;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.base.BaseApiPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.Status;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.data.model.UserResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Registers the stored user with an e-mail and password, then stores the account, and sends a
 * purchase made shortly before so it belongs to the new account.
 */
public class SignupPresenter extends BaseApiPresenter<SignupContract.View> implements SignupContract.Presenter {

    @Inject
    public SignupPresenter(DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void register(String email, String password) {
        // The registration request carries the stored user's object with the new e-mail and
        // password set on it.
        User user = getDataManager().getUserData();
        user.setEmail(email);
        user.setPassword(password);

        Observable<UserResponse> registration = getDataManager().registerUser(user);
        // The check runs once, when register is called and before the request starts, using the
        // current wall-clock time in milliseconds.
        if (getDataManager().isNewPurchase(System.currentTimeMillis())) {
            registration = registration.flatMap(response -> {
                // A failed registration passes through unchanged, so onNext reports its errors and
                // no purchase update is sent.
                if (response.getStatus() != Status.SUCCESS) {
                    return Observable.just(response);
                }
                // The cached purchase details go onto the new account's user, which is then sent
                // as the purchase.
                getDataManager().saveAuthToken(response.getToken());
                User newUser = response.getUser();
                User cachedUser = getDataManager().getUserData();
                newUser.setAndroidPackageName(cachedUser.getAndroidPackageName());
                newUser.setProduct(cachedUser.getProduct());
                newUser.setAndroidPurchaseToken(cachedUser.getAndroidPurchaseToken());
                getDataManager().saveUserData(newUser);
                // The purchase response replaces the registration response downstream, so onNext
                // acts on its status, token and user.
                return getDataManager().updatePurchase(response.getToken().getAccessToken(), newUser);
            });
        }

        getCompositeDisposable().add(registration
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<UserResponse>() {
                    @Override
                    public void onNext(UserResponse userResponse) {
                        if (userResponse.getStatus() == Status.SUCCESS) {
                            Log.e("USER REGISTRATION", "SUCCESS");
                            getDataManager().setIsUserLoggedIn(true);
                            // A null token leaves any token saved earlier in place, such as the
                            // one stored before the purchase update.
                            if (userResponse.getToken() != null) {
                                getDataManager().saveAuthToken(userResponse.getToken());
                            }
                            getDataManager().saveUserData(userResponse.getUser());
                            // Any positive number of remaining days, for example 1, marks the user
                            // subscribed. Zero or less leaves the flag unchanged.
                            if (userResponse.getUser().getSubscriptionDaysRemaining() > 0) {
                                getDataManager().setIsUserSubscribed(true);
                            }
                            getMvpView().onSignupComplete();
                        } else {
                            // Each message is followed by a space, so ["a","b"] becomes "a b ". An
                            // empty or absent list sends null instead.
                            String errors = "";
                            if (userResponse.getErrorMessages() != null) {
                                for (String error : userResponse.getErrorMessages()) {
                                    errors += error + " ";
                                }
                            }
                            getMvpView().onSignupFailed(errors.isEmpty() ? null : errors, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from either request end here, and the view receives null and 0.
                        Log.e("USER REGISTRATION", "ERROR");
                        Crashlytics.logException(new Throwable("User Registration Error: " + e.toString()));
                        getMvpView().onSignupFailed(null, 0);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
