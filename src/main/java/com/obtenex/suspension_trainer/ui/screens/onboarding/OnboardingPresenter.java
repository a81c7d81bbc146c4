/*
 * Runs the network steps of app startup and persists their results through DataManager. Callers
 * supply their own observers for getLastUpdated and getData and store the result with saveData,
 * while checkSubscription answers through onSubscriptionChecked. getLevels chains into
 * checkCrossPromotion on success and on error, and checkCrossPromotion ends in fetchComplete
 * either way, so one getLevels call ends in one fetchComplete. Those two secondary steps report
 * themselves to the watchdog through updateOnboardingCheck before their request starts. All
 * requests run on the io scheduler, deliver on the main thread and are held in the
 * CompositeDisposable.
 */
package com.obtenex.suspension_trainer.ui.screens.onboarding;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.base.BasePurchasePresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.helper.ApiHelper;
import com.obtenex.suspension_trainer.data.helper.RxHelper;
import com.obtenex.suspension_trainer.data.model.AuthToken;
import com.obtenex.suspension_trainer.data.model.CrossPromo;
import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.data.model.LevelsCollection;
import com.obtenex.suspension_trainer.data.model.Status;
import com.obtenex.suspension_trainer.data.model.UserResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Startup presenter: fetches the app data, the subscription state, the current program's levels
 * and the cross promotion. Every step ends in a view callback, errors included, so the startup
 * chain always reaches the main screen.
 */
public class OnboardingPresenter extends BasePurchasePresenter<OnboardingContract.View> implements OnboardingContract.Presenter {

    /**
     * The workout app this build belongs to, as ApiHelper.getData(true) asks for it; its last
     * update and its cross promo, here and in MainScreenPresenter, are asked for by this id.
     */
    public static final int APP_ID = 97;
    /**
     * The app whose program list holds the training programs, as HomeSelectorPresenter asks for it.
     */
    private static final int PROGRAM_LIST_ID = 254;

    @Inject
    public OnboardingPresenter(DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void getLastUpdated(DisposableObserver<Data> observer) {
        // The id is sent in string form, and the result goes only to the caller's observer, so
        // nothing is saved here.
        getCompositeDisposable().add(getDataManager().getLastUpdated(String.valueOf(APP_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(observer));
    }

    @Override
    public boolean getShouldUpdate(String utcFormat, String formattedServerDate) {
        // The saved data keeps its own last-updated date; saveData stores the new one.
        return getDataManager().shouldUpdateData(utcFormat, formattedServerDate);
    }

    @Override
    public void getData(boolean shouldUpdate, DisposableObserver<Data> observer) {
        // The data goes only to the caller's observer; nothing is stored until saveData is called
        // with it.
        getCompositeDisposable().add(getDataManager().getAppData(shouldUpdate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(observer));
    }

    @Override
    public void saveData(Data data) {
        getDataManager().saveData(data);
    }

    @Override
    public boolean checkHasOnboarded() {
        return getDataManager().getHasOnboarded();
    }

    @Override
    public void setHasOnboarded() {
        getDataManager().setHasOnboarded();
    }

    @Override
    public int getDefaultProgram() {
        return getDataManager().getDefaultTrainingProgramId();
    }

    @Override
    public void saveProgramSelection(int trainingProgramId) {
        getDataManager().saveTrainingProgram(trainingProgramId);
    }

    @Override
    public void checkSubscription() {
        AuthToken token = getDataManager().getAuthToken();
        // With a token the account's subscription is asked for; without one, an anonymous account
        // of this device is looked up by its device id.
        Observable<UserResponse> check = token != null
                ? getDataManager().checkSubscription(token.getAccessToken())
                : RxHelper.getDeviceIdObservable(getDataManager(), false);
        getCompositeDisposable().add(check
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<UserResponse>() {
                    @Override
                    public void onNext(UserResponse userResponse) {
                        // On SUCCESS, a returned token replaces the stored one, so after a
                        // device-id lookup that yields a token,
                        // MainScreenPresenter.checkSubscription can ask the backend instead of
                        // relying on the stored flag.
                        if (userResponse.getStatus() == Status.SUCCESS) {
                            if (userResponse.getToken() != null) {
                                getDataManager().saveAuthToken(userResponse.getToken());
                            }
                            getDataManager().saveUserData(userResponse.getUser());
                            // Days remaining above zero counts as subscribed, so a count of 0 or
                            // less stores false.
                            setIsSubscribed(userResponse.getUser().getSubscriptionDaysRemaining() > 0);
                        } else {
                            // A non-SUCCESS status saves nothing, so the stored user data and
                            // subscription flag stay as they were.
                            Log.e("SUBSCRIPTION CHECK", "ERROR: " + userResponse.getErrorType());
                        }
                    }

                    // onError and onComplete are the two terminal events and each calls
                    // onSubscriptionChecked, so one check produces one such callback.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("SUBSCRIPTION CHECK", "FAILED: " + e.toString());
                        Crashlytics.logException(e);
                        getMvpView().onSubscriptionChecked();
                    }

                    @Override
                    public void onComplete() {
                        getMvpView().onSubscriptionChecked();
                    }
                }));
    }

    @Override
    public boolean areLevelsNotPersisted() {
        // This negates DataManager's check, so true means the levels still have to be fetched.
        return !getDataManager().areLevelsPersisted();
    }

    @Override
    public void getLevels() {
        // This is reported before the request, so a watchdog firing during the fetch names LEVELS
        // as the stuck step.
        getMvpView().updateOnboardingCheck(OnboardingActivity.ProcessType.LEVELS);
        // The id is read once and captured, so the levels are saved under the id they were
        // requested for.
        final int trainingProgramId = getDataManager().getCurrentTrainingProgramId();
        getCompositeDisposable().add(getDataManager()
                .getLevelsCollection(ApiHelper.DOMAIN_TRAINING_PROGRAM, trainingProgramId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<LevelsCollection>() {
                    @Override
                    public void onNext(LevelsCollection levelsCollection) {
                        getDataManager().saveLevels(trainingProgramId, levelsCollection);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LEVELS FETCH", "FAILED: " + e.toString());
                        Crashlytics.logException(e);
                        getMvpView().fetchFailed();
                        // The cross promotion step still runs, and it ends the fetch.
                        checkCrossPromotion();
                    }

                    @Override
                    public void onComplete() {
                        // Success moves on to the cross promotion step, which is the one that
                        // calls fetchComplete.
                        checkCrossPromotion();
                    }
                }));
    }

    @Override
    public void checkCrossPromotion() {
        // Marks DISCOVERY as the step in progress for the watchdog.
        getMvpView().updateOnboardingCheck(OnboardingActivity.ProcessType.DISCOVERY);
        // This uses the same APP_ID as the fallback request in MainScreenPresenter, so the promo
        // saved here is the one the main screen reads without asking again.
        getCompositeDisposable().add(getDataManager().getCrossPromoStatus(APP_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<CrossPromo>() {
                    @Override
                    public void onNext(CrossPromo crossPromo) {
                        getDataManager().saveCrossPromo(crossPromo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("CROSS PROMO", "FAILED: " + e.toString());
                        // A failure still completes the fetch. Nothing is saved, so
                        // MainScreenPresenter.checkCrossPromoStatus makes its own request when no
                        // promo is stored.
                        getMvpView().fetchComplete();
                    }

                    @Override
                    public void onComplete() {
                        getMvpView().fetchComplete();
                    }
                }));
    }

    @Override
    public void loadTrainingProgram() {
        final int trainingProgramId = getDataManager().getCurrentTrainingProgramId();
        // If a program is already saved under the current id, the request is skipped.
        if (getDataManager().getSavedTrainingProgram(trainingProgramId) != null) {
            return;
        }
        // The current program's entry comes from the program list; saveTrainingProgram writes it
        // once the list is known.
        getCompositeDisposable().add(getDataManager().getTrainingPrograms(PROGRAM_LIST_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Data.WorkoutApp>() {
                    @Override
                    public void onNext(Data.WorkoutApp workoutApp) {
                        getDataManager().saveTrainingProgram(trainingProgramId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only logs; no view callback follows and the program stays
                        // unsaved.
                        Log.e("TRAINING PROGRAM", "FAILED: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
