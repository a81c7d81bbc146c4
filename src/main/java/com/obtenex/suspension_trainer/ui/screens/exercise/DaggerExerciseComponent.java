/*
 * Wires presenters, adapters and layout managers into the exercise flow's screens. The builder
 * requires both an ExerciseModule and a WorkoutAppComponent, and build fails if either is unset.
 * On construction one provider chain is made per presenter, each reading the DataManager from the
 * app component on demand. Each inject call then asks its chain for a presenter and writes it into
 * the target's field. Exercise pages also get a layout manager and a details adapter made straight
 * from the module.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.details.DetailsAdapter;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.BaseExerciseFragment;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.BaseExerciseFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.ExerciseFragmentContract;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.ExerciseFragmentPresenter_Factory;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.TapExerciseFragment;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.TimedExerciseFragment;
import com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape.InfoLandscapeActivity;
import com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape.InfoLandscapeActivity_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape.InfoLandscapeContract;
import com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape.InfoLandscapePresenter_Factory;
import com.obtenex.suspension_trainer.ui.screens.exercise.rest.RestActivity;
import com.obtenex.suspension_trainer.ui.screens.exercise.rest.RestActivity_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.exercise.rest.RestContract;
import com.obtenex.suspension_trainer.ui.screens.exercise.rest.RestPresenter_Factory;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the exercise flow's object graph from an ExerciseModule and the app-wide
 * WorkoutAppComponent. Nothing is scoped: each injection gets new presenters.
 */
public final class DaggerExerciseComponent {
  /**
   * Private, so instances come only through builder().
   */
  private DaggerExerciseComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ExerciseModule exerciseModule;

    private WorkoutAppComponent workoutAppComponent;

    private Builder() {}

    public Builder exerciseModule(ExerciseModule exerciseModule) {
      // Null is rejected at this call rather than later at build time.
      this.exerciseModule = Preconditions.checkNotNull(exerciseModule);
      return this;
    }

    public Builder workoutAppComponent(WorkoutAppComponent workoutAppComponent) {
      this.workoutAppComponent = Preconditions.checkNotNull(workoutAppComponent);
      return this;
    }

    public ExerciseComponent build() {
      // Throws if either dependency was never set, naming the missing type.
      Preconditions.checkBuilderRequirement(exerciseModule, ExerciseModule.class);
      Preconditions.checkBuilderRequirement(workoutAppComponent, WorkoutAppComponent.class);
      return new ExerciseComponentImpl(exerciseModule, workoutAppComponent);
    }
  }

  private static final class ExerciseComponentImpl implements ExerciseComponent {
    private final ExerciseComponentImpl exerciseComponentImpl = this;

    private final ExerciseModule exerciseModule;

    /**
     * Calls the app component's getDataManager each time get is called, so presenters receive
     * whatever instance that component returns.
     */
    private Provider<DataManager> getDataManagerProvider;

    private Provider<ExerciseContract.Presenter> providesExercisePresenterProvider;

    private Provider<ExerciseFragmentContract.Presenter> providesExerciseFragmentPresenterProvider;

    private Provider<RestContract.Presenter> providesRestPresenterProvider;

    private Provider<InfoLandscapeContract.Presenter> providesInfoLandscapePresenterProvider;

    private ExerciseComponentImpl(ExerciseModule exerciseModuleParam,
        WorkoutAppComponent workoutAppComponentParam) {
      this.exerciseModule = exerciseModuleParam;
      initialize(exerciseModuleParam, workoutAppComponentParam);
    }

    private void initialize(final ExerciseModule exerciseModuleParam,
        final WorkoutAppComponent workoutAppComponentParam) {
      // Created first because every presenter factory below takes it as input.
      this.getDataManagerProvider = new GetDataManagerProvider(workoutAppComponentParam);
      // Each chain pairs a presenter factory that needs only the DataManager with the module
      // method that returns that presenter as its contract type.
      this.providesExercisePresenterProvider = ExerciseModule_ProvidesExercisePresenterFactory.create(
          exerciseModuleParam, ExercisePresenter_Factory.create(getDataManagerProvider));
      this.providesExerciseFragmentPresenterProvider = ExerciseModule_ProvidesExerciseFragmentPresenterFactory.create(
          exerciseModuleParam, ExerciseFragmentPresenter_Factory.create(getDataManagerProvider));
      this.providesRestPresenterProvider = ExerciseModule_ProvidesRestPresenterFactory.create(
          exerciseModuleParam, RestPresenter_Factory.create(getDataManagerProvider));
      this.providesInfoLandscapePresenterProvider = ExerciseModule_ProvidesInfoLandscapePresenterFactory.create(
          exerciseModuleParam, InfoLandscapePresenter_Factory.create(getDataManagerProvider));
    }

    /**
     * Called directly rather than through a stored provider, and the module builds a new adapter
     * on each call, so each injected page gets its own adapter.
     */
    private DetailsAdapter detailsAdapter() {
      return ExerciseModule_ProvidesDetailsAdapterFactory.providesDetailsAdapter(exerciseModule);
    }

    private LinearLayoutManager linearLayoutManager() {
      // Gets the activity from the module and hands it back to the module's layout manager method.
      // Each injected page gets a new manager, as RecyclerView needs, because a layout manager
      // serves only one RecyclerView.
      return ExerciseModule_ProvideLinearLayoutManagerFactory.provideLinearLayoutManager(
          exerciseModule, ExerciseModule_ProvidesActivityFactory.providesActivity(exerciseModule));
    }

    /**
     * Both page types share the base fragment's injected fields, so they go through the same
     * injection.
     */
    @Override
    public void inject(TapExerciseFragment fragment) {
      injectExerciseFragment(fragment);
    }

    @Override
    public void inject(TimedExerciseFragment fragment) {
      injectExerciseFragment(fragment);
    }

    @Override
    public void inject(ExerciseActivity activity) {
      // Activities receive only their presenter.
      ExerciseActivity_MembersInjector.injectMPresenter(activity, providesExercisePresenterProvider.get());
    }

    @Override
    public void inject(RestActivity activity) {
      RestActivity_MembersInjector.injectMPresenter(activity, providesRestPresenterProvider.get());
    }

    @Override
    public void inject(InfoLandscapeActivity activity) {
      InfoLandscapeActivity_MembersInjector.injectMPresenter(activity, providesInfoLandscapePresenterProvider.get());
    }

    /**
     * Fills the presenter, the layout manager and the adapter of any BaseExerciseFragment subtype,
     * and returns the same instance.
     */
    private <T extends BaseExerciseFragment> T injectExerciseFragment(
        T instance) {
      BaseExerciseFragment_MembersInjector.injectMPresenter(instance, providesExerciseFragmentPresenterProvider.get());
      BaseExerciseFragment_MembersInjector.injectMLayoutManager(instance, linearLayoutManager());
      BaseExerciseFragment_MembersInjector.injectMAdapter(instance, detailsAdapter());
      return instance;
    }

    /**
     * Adapts the app component's getDataManager to the Provider interface the factories take.
     */
    private static final class GetDataManagerProvider implements Provider<DataManager> {
      private final WorkoutAppComponent workoutAppComponent;

      GetDataManagerProvider(WorkoutAppComponent workoutAppComponent) {
        this.workoutAppComponent = workoutAppComponent;
      }

      @Override
      public DataManager get() {
        // A null from the app component fails here at once instead of reaching a presenter.
        return Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager());
      }
    }
  }
}
