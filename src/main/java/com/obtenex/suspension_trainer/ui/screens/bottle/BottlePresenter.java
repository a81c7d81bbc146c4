/*
 * Loads the data the bottle screen waits on and reports back through the view callbacks. The
 * default chain runs trainer audio, then workouts, then exercises. Each step skips the network
 * when the DataManager already holds its data, saves the result in onNext, and starts the next
 * step from onComplete. Any error reports onDataError and stops the chain. The beats path fetches
 * and saves an audio workout, then caches its audio file and reports progress through a
 * CacheListener. Every subscription works on the io scheduler, delivers on the main thread, and is
 * added to the shared CompositeDisposable.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.danikula.videocache.CacheListener;
import com.obtenex.suspension_trainer.base.BaseApiPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.helper.ApiHelper;
import com.obtenex.suspension_trainer.data.model.AudioExerciseContainer;
import com.obtenex.suspension_trainer.data.model.ExercisesCollection;
import com.obtenex.suspension_trainer.data.model.TrainerAudio;
import com.obtenex.suspension_trainer.data.model.WorkoutsCollection;
import com.obtenex.suspension_trainer.utils.ImageCacheListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class BottlePresenter extends BaseApiPresenter<BottleContract.View> implements BottleContract.Presenter {

    @Inject
    public BottlePresenter(DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public String getBackground() {
        return getDataManager().getWorkoutAppData().getWorkoutApp().getOnboardingMaterial().getBackgroundImageUrl();
    }

    @Override
    public void getTrainerAudio() {
        // Persistence is checked per trainer, using the trainer stored in preferences.
        if(!getDataManager().isTrainerAudioPersisted(getDataManager().getPrefSettingsTrainer())) {
            // Results are delivered on the main thread because the observers call back into the
            // view.
            getCompositeDisposable().add(getDataManager().getAudio(getDataManager().getWorkoutAppData().getWorkoutApp().getId(), getDataManager().getPrefSettingsTrainer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<TrainerAudio>() {
                        @Override
                        public void onNext(TrainerAudio trainerAudio) {
                            Log.e("API CALL", "TRAINER AUDIO SUCCESS");
                            // Saving happens in onNext, so the data is stored before onComplete
                            // moves on to the next step.
                            getDataManager().saveTrainerAudio(getDataManager().getPrefSettingsTrainer(), trainerAudio);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("API CALL", "TRAINER AUDIO FAILED");
                            Crashlytics.logException(new Throwable("TRAINER AUDIO API CALL FAILED"));
                            // After onError, Rx never calls onComplete, so the workouts and
                            // exercises steps do not run.
                            getMvpView().onDataError();
                        }

                        @Override
                        public void onComplete() {
                            getWorkouts();
                        }
                    }));
        } else {
            getWorkouts();
        }
    }

    @Override
    public void getWorkouts() {
        // Workouts are fetched and saved under the current training program id. The exercises step
        // uses the same key.
        if(!getDataManager().areWorkoutsPersisted()) {
            getCompositeDisposable().add(getDataManager().getWorkoutsCollection(ApiHelper.DOMAIN_TRAINING_PROGRAM,
                    getDataManager().getCurrentTrainingProgramId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<WorkoutsCollection>() {
                        @Override
                        public void onNext(WorkoutsCollection workoutsCollection) {
                            Log.e("API CALL", "WORKOUTS SUCCESS");
                            getDataManager().saveWorkouts(getDataManager().getCurrentTrainingProgramId(), workoutsCollection);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("API CALL", "WORKOUTS FAILED");
                            Crashlytics.logException(new Throwable("WORKOUTS API CALL FAILED"));
                            getMvpView().onDataError();
                        }

                        @Override
                        public void onComplete() {
                            getExercises();
                        }
                    }));
        } else {
            getExercises();
        }
    }

    @Override
    public void getExercises() {
        if(!getDataManager().areExercisesPersisted()) {
            getCompositeDisposable().add(getDataManager().getExercisesCollection(ApiHelper.DOMAIN_TRAINING_PROGRAM,
                    getDataManager().getCurrentTrainingProgramId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<ExercisesCollection>() {
                        @Override
                        public void onNext(ExercisesCollection exercisesCollection) {
                            Log.e("API CALL", "EXERCISES SUCCESS");
                            getDataManager().saveExercises(getDataManager().getCurrentTrainingProgramId(), exercisesCollection);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("API CALL", "EXERCISES FAILED");
                            Crashlytics.logException(new Throwable("EXERCISES API CALL FAILED"));
                            getMvpView().onDataError();
                        }

                        @Override
                        public void onComplete() {
                            // End of the chain: the view treats this as the signal that all data
                            // is loaded.
                            getMvpView().onDataFetched();
                        }
                    }));
        } else {
            getMvpView().onDataFetched();
        }
    }

    @Override
    public void getImages(ImageCacheListener listener, boolean isAudioWorkout) {
        List<String> imageList;
        // Audio workouts cache their own image list. Otherwise the exercise gifs are cached.
        if (isAudioWorkout) {
            imageList = getDataManager().getCurrentAudioWorkoutImages();
        } else {
            imageList = getDataManager().getExerciseGifs();
        }
        // With an empty list, the listener is called at once, so the screen does not wait for a
        // callback that would never come.
        if (!imageList.isEmpty()) {
            getDataManager().getImages(imageList, listener);
        } else {
            listener.onImagesCached();
        }
    }

    @Override
    public void getAudioExercise(String workoutId, String audioId, CacheListener listener) {
        // Unlike the default chain, there is no persisted check here, so the audio workout is
        // fetched on every call.
        getCompositeDisposable().add(getDataManager().getAudioExercise(workoutId, audioId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<AudioExerciseContainer>() {
                    @Override
                    public void onNext(AudioExerciseContainer audioExerciseContainer) {
                        Log.e("API CALL", "AUDIO WORKOUT SUCCESS");
                        getDataManager().saveAudioWorkout(audioExerciseContainer.getAudioWorkout());
                        // Caching starts from onNext, and completion is signalled through the
                        // listener, which is why onComplete is empty.
                        cacheAudioFile(audioExerciseContainer.getAudioWorkout().getAudioUrl(), listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("API CALL", "AUDIO WORKOUT FAILED" + e.getMessage());
                        Crashlytics.logException(new Throwable("AUDIO WORKOUT API CALL FAILED"));
                        getMvpView().onDataError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void cacheAudioFile(String url, CacheListener listener) {
        // Runs the cache check on the io scheduler. If the file is not cached, it starts
        // cacheAudio with the listener and returns false, and progress then arrives through the
        // listener. If it is cached, it returns true and onNext reports 100 directly.
        getCompositeDisposable().add(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean isCached = getDataManager().isAudioCached(url);
                if (!isCached) {
                    Log.e("AUDIO WORKOUT CACHE", "CACHE BEGIN");
                    getDataManager().cacheAudio(url, listener);
                    return false;
                }
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean cached) {
                        Log.e("AUDIO WORKOUT CACHE", "CACHE STATUS: " + cached.toString());
                        if (cached) {
                            // Passes a null file, so listeners must rely on the url and percentage
                            // only.
                            listener.onCacheAvailable(null, url, 100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown inside the callable, including from cacheAudio, ends
                        // up here and is reported as a data error.
                        getMvpView().onDataError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void removeCacheListener(CacheListener listener) {
        getDataManager().removeCacheListener(listener);
    }

    @Override
    public void initializeCompletionMap() {
        getDataManager().initializeCurrentExerciseCompletionMap();
    }
}
