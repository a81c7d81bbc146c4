/*
 * Builds the beats dependency graph and injects presenters into the four beats fragments. A
 * Builder collects the module and the application component, both required, and produces a
 * component. Each of its inject methods constructs a fresh presenter from the application
 * component's DataManager. The exercise and workout presenters also receive the disposable
 * container, which is created lazily once per component, so presenters injected by the same
 * component share one container.
 */
package com.obtenex.suspension_trainer.ui.screens.beats;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.ui.screens.beats.categories.BeatsCategoriesFragment;
import com.obtenex.suspension_trainer.ui.screens.beats.categories.BeatsCategoriesFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.beats.categories.BeatsCategoriesPresenter;
import com.obtenex.suspension_trainer.ui.screens.beats.exercise.BeatsExercisePresenter;
import com.obtenex.suspension_trainer.ui.screens.beats.exercise.BeatsExercisesFragment;
import com.obtenex.suspension_trainer.ui.screens.beats.exercise.BeatsExercisesFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.beats.player.BeatsWorkoutPlayerFragment;
import com.obtenex.suspension_trainer.ui.screens.beats.player.BeatsWorkoutPlayerFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.beats.player.BeatsWorkoutPlayerPresenter;
import com.obtenex.suspension_trainer.ui.screens.beats.workout.BeatsWorkoutFragment;
import com.obtenex.suspension_trainer.ui.screens.beats.workout.BeatsWorkoutFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.beats.workout.BeatsWorkoutPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.disposables.CompositeDisposable;

@SuppressWarnings("unchecked")
public final class DaggerBeatsComponent {
  private DaggerBeatsComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BeatsModule beatsModule;

    private WorkoutAppComponent workoutAppComponent;

    private Builder() {
    }

    /**
     * Rejects null immediately with NullPointerException, so a missing argument fails here rather
     * than at build.
     */
    public Builder beatsModule(BeatsModule beatsModule) {
      this.beatsModule = Preconditions.checkNotNull(beatsModule);
      return this;
    }

    public Builder workoutAppComponent(WorkoutAppComponent workoutAppComponent) {
      this.workoutAppComponent = Preconditions.checkNotNull(workoutAppComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if either the module or the application component was never
     * set; no default is created for either.
     */
    public BeatsComponent build() {
      Preconditions.checkBuilderRequirement(beatsModule, BeatsModule.class);
      Preconditions.checkBuilderRequirement(workoutAppComponent, WorkoutAppComponent.class);
      return new BeatsComponentImpl(beatsModule, workoutAppComponent);
    }
  }

  private static final class BeatsComponentImpl implements BeatsComponent {
    private final WorkoutAppComponent workoutAppComponent;

    private final BeatsComponentImpl beatsComponentImpl = this;

    private Provider<CompositeDisposable> provideCompositeDisposableProvider;

    /**
     * Keeps only the application component; the module is used once, in initialize, to set up the
     * disposable provider.
     */
    private BeatsComponentImpl(BeatsModule beatsModule,
        WorkoutAppComponent workoutAppComponentParam) {
      this.workoutAppComponent = workoutAppComponentParam;
      initialize(beatsModule, workoutAppComponentParam);

    }

    /**
     * Each call makes a new presenter; the DataManager comes from the application component, and a
     * null one throws NullPointerException.
     */
    private BeatsCategoriesPresenter beatsCategoriesPresenter() {
      return new BeatsCategoriesPresenter(Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager()));
    }

    /**
     * Shares the component's single disposable container with the workout presenter, so if either
     * presenter disposes it, subscriptions added by the other are disposed too.
     */
    private BeatsExercisePresenter beatsExercisePresenter() {
      return new BeatsExercisePresenter(Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager()), provideCompositeDisposableProvider.get());
    }

    private BeatsWorkoutPresenter beatsWorkoutPresenter() {
      return new BeatsWorkoutPresenter(Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager()), provideCompositeDisposableProvider.get());
    }

    private BeatsWorkoutPlayerPresenter beatsWorkoutPlayerPresenter() {
      return new BeatsWorkoutPlayerPresenter(Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager()));
    }

    /**
     * DoubleCheck runs the factory on the first get only; later calls return the same container,
     * even across threads.
     */
    private void initialize(final BeatsModule beatsModule,
        final WorkoutAppComponent workoutAppComponentParam) {
      this.provideCompositeDisposableProvider = DoubleCheck.provider(BeatsModule_ProvideCompositeDisposableFactory.create(beatsModule));
    }

    @Override
    public void inject(BeatsCategoriesFragment beatsCategoriesFragment) {
      injectBeatsCategoriesFragment(beatsCategoriesFragment);
    }

    @Override
    public void inject(BeatsExercisesFragment beatsExercisesFragment) {
      injectBeatsExercisesFragment(beatsExercisesFragment);
    }

    @Override
    public void inject(BeatsWorkoutFragment beatsWorkoutFragment) {
      injectBeatsWorkoutFragment(beatsWorkoutFragment);
    }

    @Override
    public void inject(BeatsWorkoutPlayerFragment beatsWorkoutPlayerFragment) {
      injectBeatsWorkoutPlayerFragment(beatsWorkoutPlayerFragment);
    }

    /**
     * Sets the fragment's presenter field through its members injector and returns the same
     * instance; injecting twice replaces the field with a second presenter.
     */
    private BeatsCategoriesFragment injectBeatsCategoriesFragment(
        BeatsCategoriesFragment instance) {
      BeatsCategoriesFragment_MembersInjector.injectMPresenter(instance, beatsCategoriesPresenter());
      return instance;
    }

    private BeatsExercisesFragment injectBeatsExercisesFragment(BeatsExercisesFragment instance) {
      BeatsExercisesFragment_MembersInjector.injectMPresenter(instance, beatsExercisePresenter());
      return instance;
    }

    private BeatsWorkoutFragment injectBeatsWorkoutFragment(BeatsWorkoutFragment instance) {
      BeatsWorkoutFragment_MembersInjector.injectMPresenter(instance, beatsWorkoutPresenter());
      return instance;
    }

    private BeatsWorkoutPlayerFragment injectBeatsWorkoutPlayerFragment(
        BeatsWorkoutPlayerFragment instance) {
      BeatsWorkoutPlayerFragment_MembersInjector.injectMPresenter(instance, beatsWorkoutPlayerPresenter());
      return instance;
    }
  }
}
