/*
 * Builds the object graph for the trainer selection screen from a TrainerSelectionModule and the
 * app-wide WorkoutAppComponent. The builder collects both, and the component wires providers that
 * take the DataManager from the app component. inject fills an activity's presenter and its
 * trainer list. The presenter is cached per component instance, while the trainer list is
 * recomputed on each inject.
 */
package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.Trainer;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

public final class DaggerTrainerSelectionComponent {
  private DaggerTrainerSelectionComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private TrainerSelectionModule trainerSelectionModule;

    private WorkoutAppComponent workoutAppComponent;

    private Builder() {
    }

    public Builder trainerSelectionModule(TrainerSelectionModule trainerSelectionModule) {
      // A null argument throws here, before build is reached.
      this.trainerSelectionModule = Preconditions.checkNotNull(trainerSelectionModule);
      return this;
    }

    public Builder workoutAppComponent(WorkoutAppComponent workoutAppComponent) {
      this.workoutAppComponent = Preconditions.checkNotNull(workoutAppComponent);
      return this;
    }

    /**
     * Both dependencies must have been set; if one is missing, build throws instead of creating a
     * half-wired component.
     */
    public TrainerSelectionComponent build() {
      Preconditions.checkBuilderRequirement(trainerSelectionModule, TrainerSelectionModule.class);
      Preconditions.checkBuilderRequirement(workoutAppComponent, WorkoutAppComponent.class);
      return new TrainerSelectionComponentImpl(trainerSelectionModule, workoutAppComponent);
    }
  }

  private static final class TrainerSelectionComponentImpl implements TrainerSelectionComponent {
    private final TrainerSelectionModule trainerSelectionModule;

    private final WorkoutAppComponent workoutAppComponent;

    private final TrainerSelectionComponentImpl trainerSelectionComponentImpl = this;

    private Provider<DataManager> getDataManagerProvider;

    private Provider<TrainerSelectionPresenter> trainerSelectionPresenterProvider;

    private Provider<TrainerSelectionContract.Presenter> providesPresenterProvider;

    private TrainerSelectionComponentImpl(TrainerSelectionModule trainerSelectionModuleParam,
        WorkoutAppComponent workoutAppComponentParam) {
      this.trainerSelectionModule = trainerSelectionModuleParam;
      this.workoutAppComponent = workoutAppComponentParam;
      initialize(trainerSelectionModuleParam, workoutAppComponentParam);
    }


    /**
     * Each call creates a new presenter, which is not cached.
     */
    private TrainerSelectionPresenter trainerSelectionPresenter() {
      return new TrainerSelectionPresenter(Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager()));
    }

    private List<Trainer> listOfTrainer() {
      // The trainer list comes from a fresh presenter, not from the cached one injected as
      // mPresenter.
      return TrainerSelectionModule_ProvidesTrainersFactory.providesTrainers(trainerSelectionModule, trainerSelectionPresenter());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TrainerSelectionModule trainerSelectionModuleParam,
        final WorkoutAppComponent workoutAppComponentParam) {
      // The chain runs from DataManager to presenter to the module's presenter method, and only
      // the last step is wrapped for caching.
      this.getDataManagerProvider = new GetDataManagerProvider(workoutAppComponentParam);
      this.trainerSelectionPresenterProvider = TrainerSelectionPresenter_Factory.create(getDataManagerProvider);
      // DoubleCheck creates the presenter on the first get and returns that same instance on later
      // gets from this component.
      this.providesPresenterProvider = DoubleCheck.provider(TrainerSelectionModule_ProvidesPresenterFactory.create(trainerSelectionModuleParam, trainerSelectionPresenterProvider));
    }

    @Override
    public void inject(TrainerSelectionActivity activity) {
      injectTrainerSelectionActivity(activity);
    }

    private TrainerSelectionActivity injectTrainerSelectionActivity(
        TrainerSelectionActivity instance) {
      // The presenter field is filled before the trainer list.
      TrainerSelectionActivity_MembersInjector.injectMPresenter(instance, providesPresenterProvider.get());
      TrainerSelectionActivity_MembersInjector.injectMTrainers(instance, listOfTrainer());
      return instance;
    }

    private static final class GetDataManagerProvider implements Provider<DataManager> {
      private final WorkoutAppComponent workoutAppComponent;

      GetDataManagerProvider(WorkoutAppComponent workoutAppComponent) {
        this.workoutAppComponent = workoutAppComponent;
      }

      @Override
      public DataManager get() {
        // Throws NullPointerException if the app component returns a null DataManager.
        return Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager());
      }
    }
  }
}
