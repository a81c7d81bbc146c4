/*
 * Supplies the beats workout screen with data from the DataManager. The workout list of a category
 * is fetched asynchronously and pushed to the attached view, while the category title, background
 * image and subscription flag are read synchronously. Title and background come from a linear scan
 * of the beats categories, matched by id. A view must be attached before getWorkouts or
 * checkIsSubscribed runs, since both call getMvpView.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.workout;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.base.BaseApiPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.AudioWorkouts;
import com.obtenex.suspension_trainer.data.model.BeatsCategory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class BeatsWorkoutPresenter extends BaseApiPresenter<BeatsWorkoutContract.View> implements
        BeatsWorkoutContract.Presenter {

    @Inject
    public BeatsWorkoutPresenter(DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void getWorkouts(String category) {
        // The request runs on the io scheduler and delivers results on the main thread, so the
        // view may touch UI; the disposable joins the CompositeDisposable passed to the base
        // presenter.
        getCompositeDisposable().add(getDataManager().getAudioWorkouts(category)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(Schedulers.io())
        .subscribeWith(new DisposableObserver<AudioWorkouts>() {
            @Override
            public void onNext(AudioWorkouts audioWorkouts) {
                Log.e("API CALL", "AUDIO WORKOUTS SUCCESS");
                getMvpView().addWorkouts(audioWorkouts);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("API CALL", "AUDIO WORKOUTS FAILED");
                Crashlytics.logException(new Throwable("AUDIO WORKOUTS API CALL FAILED"));
                // Crashlytics receives a fixed message rather than the original throwable; the
                // view then shows a toast and unlocks back navigation.
                getMvpView().onDataError();
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public String getBackgroundImage(String categoryId) {
        List<BeatsCategory> audioWorkoutCategories = getDataManager().getBeatsCategories();


        // Each category needs a non-null getId(), because equals is called on it and not on
        // categoryId.
        for (int i = 0, j = audioWorkoutCategories.size(); i < j; i++) {
            if (audioWorkoutCategories.get(i).getId().equals(categoryId)) {
                return audioWorkoutCategories.get(i).getAudioWorkoutBackgroundImageUrl();
            }
        }

        // Null when no category has this id, including when the category list is empty.
        return null;
    }

    @Override
    public String getWorkoutTitle(String categoryId) {
        List<BeatsCategory> audioWorkoutCategories = getDataManager().getBeatsCategories();

        for (int i = 0, j = audioWorkoutCategories.size(); i < j; i++) {
            if (audioWorkoutCategories.get(i).getId().equals(categoryId)) {
                return audioWorkoutCategories.get(i).getName();
            }
        }

        return null;
    }

    @Override
    public void checkIsSubscribed() {
        // Runs synchronously, so the view's flag is already set when this method returns.
        getMvpView().updateForSubscription(getDataManager().getIsUserSubscribed());
    }
}
