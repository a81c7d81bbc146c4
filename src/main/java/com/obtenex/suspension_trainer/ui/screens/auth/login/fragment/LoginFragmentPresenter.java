/*
 * Runs login and password-reset requests for the login fragments through DataManager on the io
 * scheduler and delivers the results on the main thread. Both login paths edit the user returned
 * by getUserData, either with email and password or with the Google account ID, and then share
 * logIn. When there is no device ID, logIn uses RxHelper's device-id observable instead of
 * loginUser. When isNewPurchase holds, logIn chains a purchase update after login, and the view
 * sees the response from that update. Every subscription is added to the injected
 * CompositeDisposable.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.login.fragment;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.BaseApiPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.helper.RxHelper;
import com.obtenex.suspension_trainer.data.model.SimpleResponse;
import com.obtenex.suspension_trainer.data.model.Status;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.data.model.UserResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class LoginFragmentPresenter
        extends
            BaseApiPresenter<LoginFragmentContract.View>
        implements
            LoginFragmentContract.Presenter {

    /**
     * Dagger builds this constructor through LoginFragmentPresenter_Factory, which passes both
     * dependencies on to BaseApiPresenter.
     */
    @Inject
    public LoginFragmentPresenter(DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void login(String email, String password) {
        getAccount(email, password);
    }

    /**
     * A SUCCESS status passes the server message to onPasswordReset. Any other status passes that
     * message to onLoginFailed, where a null message falls back to the default text.
     */
    @Override
    public void resetPassword(String email) {
        getCompositeDisposable().add(getDataManager()
                .resetPassword(new User(email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<SimpleResponse>() {

                    @Override
                    public void onNext(SimpleResponse simpleResponse) {
                        if (simpleResponse.getStatus() == Status.SUCCESS) {
                            Log.e("PASSWORD RESET", "SUCCESS");
                            getMvpView().onPasswordReset(simpleResponse.getMessage());
                        } else {
                            Log.e("PASSWORD RESET", "FAILED");
                            getMvpView().onLoginFailed(simpleResponse.getMessage(), 0);
                        }
                    }

                    // Transport or parse errors are sent to Crashlytics and shown as the generic
                    // failure.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("PASSWORD RESET", "ERROR");
                        Crashlytics.logException(new Throwable("Password Reset Error: " + e.toString()));
                        getMvpView().onLoginFailed(null, 0);
                    }

                    @Override
                    public void onComplete() {
                        Log.e("USER REGISTRATION", "SUCCESS");
                    }
                })
        );
    }

    /**
     * Progress is shown first. A null account stops here, so no request is made and the view gets
     * no further callback.
     */
    @Override
    public void getGoogleUserData(GoogleSignInResult result) {
        getMvpView().onLoggingIn();
        GoogleSignInAccount account = result.getSignInAccount();
        if (account != null) {
            getAccount(account.getId());
        }
    }

    /**
     * Starts from the stored user, so fields already on it, such as the device ID and purchase
     * details, travel with the Google ID.
     */
    private void getAccount(String googleId) {
        User dataUser = getDataManager().getUserData();
        dataUser.setGoogleId(googleId);

        logIn(dataUser);
    }

    /**
     * Same as the Google overload, except that email and password are set instead of the Google
     * ID.
     */
    private void getAccount(String email, String password) {
        User dataUser = getDataManager().getUserData();
        dataUser.setEmail(email);
        dataUser.setPassword(password);

        logIn(dataUser);
    }

    private void logIn(User user) {
        Observable<UserResponse> userResponseObservable;
        // A missing device ID makes the chain start from RxHelper.getDeviceIdObservable rather
        // than from loginUser with this user.
        if (user.getDeviceId() == null) {
            userResponseObservable = RxHelper.getDeviceIdObservable(getDataManager(), false);
        } else {
            userResponseObservable = getDataManager().loginUser(user);
        }

        // The current time in milliseconds is passed so DataManager can decide whether a purchase
        // counts as new.
        boolean purchasing = getDataManager().isNewPurchase(System.currentTimeMillis());

        if (purchasing) {
            userResponseObservable = userResponseObservable.flatMap(response -> {
                // Save the token and copy the cached purchase details onto the user before updating the purchase
                getDataManager().saveAuthToken(response.getToken());
                User user1 = response.getUser();
                User cachedUser = getDataManager().getUserData();

                user1.setAndroidPackageName(cachedUser.getAndroidPackageName());
                user1.setProduct(cachedUser.getProduct());
                user1.setAndroidPurchaseToken(cachedUser.getAndroidPurchaseToken());
                getDataManager().saveUserData(user1);

                // The token is saved just above, so getAuthToken returns this login's token here;
                // the updatePurchase response is what reaches onNext.
                return getDataManager().updatePurchase(getDataManager().getAuthToken().getAccessToken(), user1);
            });
        }

        // Subscribes on io and observes on the main thread, so the view callbacks in onNext and
        // onError run on the UI thread.
        getCompositeDisposable().add(userResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<UserResponse>() {

                    @Override
                    public void onNext(UserResponse userResponse) {
                        // With zero or negative remaining days the view gets
                        // subscription_expired_error. The user and token are still saved and
                        // onLoginComplete still runs in that case.
                        if (userResponse.getStatus() == Status.SUCCESS) {
                            Log.e("USER LOGIN", "SUCCESS");
                            getDataManager().setIsUserLoggedIn(true);
                            if (userResponse.getUser().getSubscriptionDaysRemaining() > 0) {
                                getDataManager().setIsUserSubscribed(true);
                            } else {
                                getMvpView().onLoginFailed(null, R.string.subscription_expired_error);
                            }
                            getDataManager().saveUserData(userResponse.getUser());
                            getDataManager().saveAuthToken(userResponse.getToken());
                            getMvpView().onLoginComplete();
                        } else {
                            // Joins the server errors, each followed by a space: ["Bad email",
                            // "Bad password"] becomes "Bad email Bad password ". An empty list
                            // gives "", which is not null, so the view shows it instead of
                            // login_failed.
                            String errors = "";
                            for (String error : userResponse.getErrorMessages()) {
                                errors += error + " ";
                            }
                            getMvpView().onLoginFailed(errors, 0);
                        }
                    }

                    // Network or mapping failures, including any error from the purchase update,
                    // end here as the generic login failure.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("USER LOGIN", "ERROR");
                        Crashlytics.logException(new Throwable("User Login Error: " + e.toString()));
                        getMvpView().onLoginFailed(null, 0);
                    }

                    @Override
                    public void onComplete() {
                        Log.e("USER LOGIN", "COMPLETE");
                    }
                })
        );
    }

}
