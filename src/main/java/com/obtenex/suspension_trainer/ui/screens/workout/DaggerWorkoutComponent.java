/*
 * Builds the workout screen's object graph from a WorkoutModule and a WorkoutAppComponent, both of
 * which the builder must receive before build() returns a WorkoutComponentImpl. For
 * WorkoutActivity, a provider chain runs from DataManager to WorkoutPresenter to the module's
 * presenter binding. That chain is wrapped in DoubleCheck, so every activity injection through one
 * component gets the same presenter. The preview fragment instead gets a new
 * WorkoutPreviewStreamingPresenter and a new LinearLayoutManager on each injection, built directly
 * by private methods. The DataManager always comes from the app component, and a null from it
 * throws instead of being injected.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming.WorkoutPreviewStreamingContract;
import com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming.WorkoutPreviewStreamingFragment;
import com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming.WorkoutPreviewStreamingFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming.WorkoutPreviewStreamingPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerWorkoutComponent {
  private DaggerWorkoutComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private WorkoutModule workoutModule;

    private WorkoutAppComponent workoutAppComponent;

    private Builder() {}

    public Builder workoutModule(WorkoutModule workoutModule) {
      // checkNotNull throws at once on a null argument, so a null module fails here rather than
      // later inside build().
      this.workoutModule = Preconditions.checkNotNull(workoutModule);
      return this;
    }

    public Builder workoutAppComponent(WorkoutAppComponent workoutAppComponent) {
      this.workoutAppComponent = Preconditions.checkNotNull(workoutAppComponent);
      return this;
    }

    public WorkoutComponent build() {
      // Throws IllegalStateException if either setter was never called, so a half-configured
      // builder cannot produce a component.
      Preconditions.checkBuilderRequirement(workoutModule, WorkoutModule.class);
      Preconditions.checkBuilderRequirement(workoutAppComponent, WorkoutAppComponent.class);
      return new WorkoutComponentImpl(workoutModule, workoutAppComponent);
    }
  }

  private static final class WorkoutComponentImpl implements WorkoutComponent {
    private final WorkoutComponentImpl workoutComponentImpl = this;

    private final WorkoutModule workoutModule;

    private final WorkoutAppComponent workoutAppComponent;

    /**
     * The three provider fields are assigned once in initialize() and only read afterwards by the
     * inject methods.
     */
    private Provider<DataManager> getDataManagerProvider;

    private Provider<WorkoutPresenter> workoutPresenterProvider;

    private Provider<WorkoutContract.Presenter> providesWorkoutPresenterProvider;

    private WorkoutComponentImpl(WorkoutModule workoutModuleParam,
        WorkoutAppComponent workoutAppComponentParam) {
      this.workoutModule = workoutModuleParam;
      this.workoutAppComponent = workoutAppComponentParam;
      // The fields are already set when initialize() runs, and the providers it builds read only
      // its parameters.
      initialize(workoutModuleParam, workoutAppComponentParam);

    }

    private WorkoutPreviewStreamingPresenter workoutPreviewStreamingPresenter() {
      // Builds a new presenter on every call from the app component's DataManager;
      // checkNotNullFromComponent throws if that DataManager is null.
      return new WorkoutPreviewStreamingPresenter(Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager()));
    }

    private WorkoutPreviewStreamingContract.Presenter presenter() {
      // The module method returns the same object typed as the contract interface, so each
      // fragment injection gets its own presenter.
      return WorkoutModule_ProvidePreviewStreamingPresenterFactory.providePreviewStreamingPresenter(workoutModule, workoutPreviewStreamingPresenter());
    }

    private LinearLayoutManager linearLayoutManager() {
      // The activity held by the module is passed to the layout manager binding, giving a new
      // manager on each call.
      return WorkoutModule_ProvideLinearLayoutManagerFactory.provideLinearLayoutManager(workoutModule, WorkoutModule_ProvidesActivityFactory.providesActivity(workoutModule));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WorkoutModule workoutModuleParam,
        final WorkoutAppComponent workoutAppComponentParam) {
      this.getDataManagerProvider = new GetDataManagerProvider(workoutAppComponentParam);
      this.workoutPresenterProvider = WorkoutPresenter_Factory.create(getDataManagerProvider);
      // DoubleCheck caches the first result, so one WorkoutPresenter serves all activity
      // injections through this component. Without it, each get() would build a new presenter with
      // WorkoutPresenter_Factory.
      this.providesWorkoutPresenterProvider = DoubleCheck.provider(WorkoutModule_ProvidesWorkoutPresenterFactory.create(workoutModuleParam, workoutPresenterProvider));
    }

    @Override
    public void inject(WorkoutActivity activity) {
      injectWorkoutActivity(activity);
    }

    @Override
    public void inject(WorkoutPreviewStreamingFragment fragment) {
      injectWorkoutPreviewStreamingFragment(fragment);
    }

    private WorkoutActivity injectWorkoutActivity(WorkoutActivity instance) {
      // The first get() on the cached provider constructs the presenter, pulling DataManager
      // through GetDataManagerProvider; later calls return that same instance.
      WorkoutActivity_MembersInjector.injectMWorkoutPresenter(instance, providesWorkoutPresenterProvider.get());
      return instance;
    }

    private WorkoutPreviewStreamingFragment injectWorkoutPreviewStreamingFragment(
        WorkoutPreviewStreamingFragment instance) {
      WorkoutPreviewStreamingFragment_MembersInjector.injectMPresenter(instance, presenter());
      WorkoutPreviewStreamingFragment_MembersInjector.injectMLayoutManager(instance, linearLayoutManager());
      return instance;
    }

    /**
     * Adapts the app component to a Provider, reading its DataManager afresh on each get() rather
     * than once at construction.
     */
    private static final class GetDataManagerProvider implements Provider<DataManager> {
      private final WorkoutAppComponent workoutAppComponent;

      GetDataManagerProvider(WorkoutAppComponent workoutAppComponent) {
        this.workoutAppComponent = workoutAppComponent;
      }

      @Override
      public DataManager get() {
        return Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager());
      }
    }
  }
}
