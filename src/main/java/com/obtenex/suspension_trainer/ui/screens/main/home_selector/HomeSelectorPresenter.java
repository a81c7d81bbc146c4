/*
 * Loads the list of training programs and prepares one chosen program, reporting results to the
 * view. getPrograms fetches the programs on the io scheduler and hands them, with the data
 * manager's category change positions, to loadPrograms on the main thread. loadProgram records the
 * chosen id, then either reuses a saved program with persisted levels or fetches and saves the
 * levels first. Both paths continue in loadLibraryFilters, which fetches and saves the filter
 * collection when needed and ends with onProgramLoaded. Every subscription is added to the shared
 * CompositeDisposable.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home_selector;

import android.content.Context;
import android.util.Log;

import com.obtenex.suspension_trainer.base.BaseApiRepeatPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.helper.ApiHelper;
import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.data.model.LevelsCollection;
import com.obtenex.suspension_trainer.data.model.TrainingProgram;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class HomeSelectorPresenter
        extends BaseApiRepeatPresenter<HomeSelectorContract.View>
        implements HomeSelectorContract.Presenter {
private Context context;
    /**
     * Dagger builds this through HomeSelectorPresenter_Factory; both arguments go to the base
     * presenter.
     */
    @Inject
    public HomeSelectorPresenter(DataManager dataManager,
                                 CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void getPrograms() {
        // The subscription joins the composite disposable so it can be disposed with it; the
        // request runs on io and its callbacks run on the main thread.
        getCompositeDisposable().add(
                getDataManager().getTrainingPrograms(254)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<Data.WorkoutApp>() {
                            @Override
                            public void onNext(Data.WorkoutApp workoutApp) {
                                // A null payload or program list counts as a failure, so the view
                                // gets onProgramLoaded(false) instead of an empty list.
                                if (workoutApp != null && workoutApp.getTrainingPrograms() != null) {
                                    List<TrainingProgram> programs = workoutApp.getTrainingPrograms();
                                    // The positions come from the data manager rather than the
                                    // response, and the adapter treats them as indexes into this
                                    // program list.
                                    List<Integer> categoryChanges = getDataManager().getCategoryChanges();
                                    getMvpView().loadPrograms(programs, categoryChanges);
                                } else {
                                    getMvpView().onProgramLoaded(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any fetch error hides the progress overlay through the same
                                // failure callback.
                                getMvpView().onProgramLoaded(false);
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
    }

    @Override
    public void loadProgram(int trainingProgramId) {
        // The current id is stored before isDefaultProgramId and getSavedTrainingProgram are read
        // below, and isDefaultProgramId takes no argument.
        getMvpView().showLoading();
        getDataManager().setCurrentTrainingProgramId(trainingProgramId);
        getDataManager().setShouldUpdateLibrary(true);
        // If the program and its levels are already saved, go straight to the
        // library filters; otherwise fetch the levels first and notify the view
        // if that fails.

        TrainingProgram program =
                getDataManager().isDefaultProgramId() ?
                        getDataManager().getSavedTrainingProgram() :
                        getDataManager().getSavedTrainingProgram(trainingProgramId);

        // Both conditions are required; a saved program without persisted levels still takes the
        // fetch path.
        if ( program != null && getDataManager().areLevelsPersisted()) {
            // Load our library filters.
            loadLibraryFilters(trainingProgramId);

        } else {
            // The program is saved by id before the levels request starts.
            getDataManager().saveTrainingProgram(trainingProgramId);

            getCompositeDisposable().add(
                    getDataManager().getLevelsCollection(ApiHelper.DOMAIN_TRAINING_PROGRAM, trainingProgramId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableObserver<LevelsCollection>() {
                                @Override
                                public void onNext(LevelsCollection levelsCollection) {

                                    // Save the fetched levels for this training program.
                                    getDataManager().saveLevels(trainingProgramId, levelsCollection);

                                    // Filters are loaded only after the levels are saved, so
                                    // onProgramLoaded(true) comes after both steps.
                                    loadLibraryFilters(trainingProgramId);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A levels failure ends the flow here; loadLibraryFilters is
                                    // not called and the view gets false.
                                    Log.e("LEVELS FETCH", "ERROR");
                                    getMvpView().onProgramLoaded(false);
                                }

                                @Override
                                public void onComplete() {
                                }
                            }));
        }
    }

    @Override
    public void loadLibraryFilters(int trainingProgramId) {
        // Fetch the filter collection, which selects the exercises for the sidebar
        // library, only when it hasn't been saved yet.
        if (!getDataManager().isDefaultProgramId()
                && getDataManager().getLibraryFilters() == null) {
            // Example: for a non-default id with no saved filters, the request runs and
            // onProgramLoaded(true) follows the save. For the default id, or when filters are
            // already saved, the else branch reports true at once without a request.
            getCompositeDisposable().add(
                    getDataManager().getFilterCollection(trainingProgramId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableObserver<Data.FilterCollection>() {
                                @Override
                                public void onNext(Data.FilterCollection filterCollection) {
                                    getDataManager().saveFilterCollection(
                                            trainingProgramId,
                                            filterCollection
                                    );

                                    // Notify the view that we're done.
                                    getMvpView().onProgramLoaded(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Notify the view so it can finish loading and
                                    // also display an error message.
                                    getMvpView().onProgramLoaded(false);
                                }

                                @Override
                                public void onComplete() {
                                }
                            })
            );

        } else {
            getMvpView().onProgramLoaded(true);
        }
    }
}
