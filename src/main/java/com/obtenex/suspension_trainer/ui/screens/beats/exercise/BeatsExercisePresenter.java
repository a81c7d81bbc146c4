/*
 * Loads one audio workout for the detail screen and answers two synchronous queries.
 * getAudioExercise subscribes on an IO thread, delivers on the main thread, and reports either the
 * loaded workout or a failure to the attached view, keeping the subscription in the shared
 * CompositeDisposable. getBackgroundImage and isSubscribed read from DataManager directly, with no
 * subscription.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.exercise;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.base.BaseApiPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.AudioExerciseContainer;
import com.obtenex.suspension_trainer.data.model.BeatsCategory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class BeatsExercisePresenter extends BaseApiPresenter<BeatsExerciseContract.View> implements BeatsExerciseContract.Presenter {

    @Inject
    public BeatsExercisePresenter(DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void getAudioExercise(String workoutId, String audioId) {

        // The data manager receives the audio id first and the workout id second. Results are
        // observed on the main thread because both callbacks update views.
        getCompositeDisposable().add(getDataManager().getAudioExercise(audioId, workoutId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<AudioExerciseContainer>() {

                    @Override
                    public void onNext(AudioExerciseContainer audioExerciseContainer) {
                        Log.e("API CALL", "TRAINER AUDIO SUCCESS");
                        getMvpView().addAudioExercise(audioExerciseContainer.getAudioWorkout());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is logged and recorded, and then the view is told through
                        // onDataError so it can unlock its navigation. Nothing is retried.
                        Log.e("API CALL", "TRAINER AUDIO FAILED" + e.getMessage());
                        Crashlytics.logException(new Throwable("TRAINER AUDIO API CALL FAILED"));
                        getMvpView().onDataError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public String getBackgroundImage(String categoryId) {
        // Returns the background URL of the first category whose id equals categoryId. With no
        // match or an empty list, the result is null.
        List<BeatsCategory> beatsCategories = getDataManager().getBeatsCategories();
        for(int i = 0; i < beatsCategories.size(); i++){
            if(beatsCategories.get(i).getId().equals(categoryId)){
                return beatsCategories.get(i).getAudioWorkoutBackgroundImageUrl();
            }
        }
        return null;
    }

    @Override
    public boolean isSubscribed() {
        return getDataManager().getIsUserSubscribed();
    }
}
