package com.obtenex.suspension_trainer.ui.screens.library.fragment;

import com.obtenex.suspension_trainer.base.BaseApiRepeatPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.Exercise;
import com.obtenex.suspension_trainer.data.model.ExercisesCollection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the library exercises of the current program that carry the saved filters. The
 * CompositeDisposable is the main screen's shared one, so a detach clears it instead of disposing it.
 */
public class LibraryPresenter extends BaseApiRepeatPresenter<LibraryContract.View>
        implements LibraryContract.Presenter {

    @Inject
    public LibraryPresenter(DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    /**
     * Only a subscriber is told: the view unlocks the player on any call.
     */
    @Override
    public void checkSubscription() {
        if (getDataManager().getIsUserSubscribed()) {
            // getMvpView is not checked for null here, so call this only while a view is attached.
            getMvpView().onUserSubscribed(true);
        }
    }

    @Override
    public void getExercises() {
        // Added to the shared CompositeDisposable, so clearing it on detach cancels a request
        // still running.
        getCompositeDisposable().add(
                getDataManager().getLibraryExercises(getDataManager().getFilterList())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<ExercisesCollection>() {
                            @Override
                            public void onNext(ExercisesCollection collection) {
                                // The answer can arrive after the view has detached.
                                if (getMvpView() == null) {
                                    return;
                                }
                                // A null collection, a null list and an empty list all show the
                                // empty state.
                                List<Exercise> exercises = collection != null ? collection.getExercises() : null;
                                if (exercises != null && !exercises.isEmpty()) {
                                    getMvpView().loadExercises(exercises);
                                } else {
                                    getMvpView().onEmptyList();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The empty state also hides the spinner.
                                if (getMvpView() != null) {
                                    getMvpView().onEmptyList();
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
    }

    /**
     * Set when another program was chosen; the flag is cleared so the list reloads once.
     */
    @Override
    public void checkShouldUpdate() {
        if (getDataManager().getShouldUpdateLibrary()) {
            // The flag is cleared before reloading, so a second check does not reload again.
            getDataManager().setShouldUpdateLibrary(false);
            getMvpView().updateExercises();
        }
    }
}
