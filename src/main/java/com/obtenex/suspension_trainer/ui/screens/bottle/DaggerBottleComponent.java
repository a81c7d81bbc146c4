/*
 * Builds and wires the bottle screen's component. The builder requires a BottleModule and the
 * application's WorkoutAppComponent. The DataManager is read from the app component on each
 * request, while the CompositeDisposable and the presenter are wrapped in DoubleCheck, so each
 * component instance keeps one of each. inject() sets the activity's mPresenter from that single
 * presenter.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.disposables.CompositeDisposable;

public final class DaggerBottleComponent {
  private DaggerBottleComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BottleModule bottleModule;

    private WorkoutAppComponent workoutAppComponent;

    private Builder() {}

    public Builder bottleModule(BottleModule bottleModule) {
      // Null is rejected when the value is set, not later at build time.
      this.bottleModule = Preconditions.checkNotNull(bottleModule);
      return this;
    }

    public Builder workoutAppComponent(WorkoutAppComponent workoutAppComponent) {
      this.workoutAppComponent = Preconditions.checkNotNull(workoutAppComponent);
      return this;
    }

    public BottleComponent build() {
      // build() throws if either dependency was never set.
      Preconditions.checkBuilderRequirement(bottleModule, BottleModule.class);
      Preconditions.checkBuilderRequirement(workoutAppComponent, WorkoutAppComponent.class);
      return new BottleComponentImpl(bottleModule, workoutAppComponent);
    }
  }

  private static final class BottleComponentImpl implements BottleComponent {
    private final BottleComponentImpl bottleComponentImpl = this;

    private Provider<DataManager> getDataManagerProvider;

    private Provider<CompositeDisposable> provideCompositeDisposableProvider;

    private Provider<BottlePresenter> bottlePresenterProvider;

    private Provider<BottleContract.Presenter> providesPresenterProvider;

    private BottleComponentImpl(
        BottleModule bottleModuleParam, WorkoutAppComponent workoutAppComponentParam) {

      initialize(bottleModuleParam, workoutAppComponentParam);
    }

    private void initialize(
        final BottleModule bottleModuleParam, final WorkoutAppComponent workoutAppComponentParam) {
      this.getDataManagerProvider = new GetDataManagerProvider(workoutAppComponentParam);
      // DoubleCheck caches the first value, so every request within this component gets the same
      // container.
      this.provideCompositeDisposableProvider =
          DoubleCheck.provider(
              BottleModule_ProvideCompositeDisposableFactory.create(bottleModuleParam));
      // Unscoped, but it is only read through the scoped presenter provider below, so one
      // presenter is built per component.
      this.bottlePresenterProvider =
          BottlePresenter_Factory.create(
              getDataManagerProvider, provideCompositeDisposableProvider);
      this.providesPresenterProvider =
          DoubleCheck.provider(
              BottleModule_ProvidesPresenterFactory.create(
                  bottleModuleParam, bottlePresenterProvider));
    }

    @Override
    public void inject(BottleActivity bottleActivity) {
      injectBottleActivity(bottleActivity);
    }

    private BottleActivity injectBottleActivity(BottleActivity instance) {
      // Assigns the injected mPresenter field. Repeated inject calls get the same cached
      // presenter.
      BottleActivity_MembersInjector.injectMPresenter(instance, providesPresenterProvider.get());
      return instance;
    }

    private static final class GetDataManagerProvider implements Provider<DataManager> {
      private final WorkoutAppComponent workoutAppComponent;

      GetDataManagerProvider(WorkoutAppComponent workoutAppComponent) {
        this.workoutAppComponent = workoutAppComponent;
      }

      @Override
      public DataManager get() {
        // Fails with an exception if the app component returns a null DataManager.
        return Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager());
      }
    }
  }
}
