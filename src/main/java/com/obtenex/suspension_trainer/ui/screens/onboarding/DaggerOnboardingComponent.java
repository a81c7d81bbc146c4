/*
 * Wires the onboarding dependency graph. A builder collects the onboarding module and the app-wide
 * component. The built component creates providers for the data manager, a shared
 * CompositeDisposable and the onboarding presenter. Injecting an OnboardingActivity sets its
 * presenter field from a cached provider, so every injection through one component gets the same
 * presenter instance.
 */
package com.obtenex.suspension_trainer.ui.screens.onboarding;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.onboarding.fragment.OnboardingFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.disposables.CompositeDisposable;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerOnboardingComponent {
  private DaggerOnboardingComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  // Both setters reject null immediately, and build throws IllegalStateException if either setter
  // was never called.
  public static final class Builder {
    private OnboardingModule onboardingModule;

    private WorkoutAppComponent workoutAppComponent;

    private Builder() {
    }

    public Builder onboardingModule(OnboardingModule onboardingModule) {
      this.onboardingModule = Preconditions.checkNotNull(onboardingModule);
      return this;
    }

    public Builder workoutAppComponent(WorkoutAppComponent workoutAppComponent) {
      this.workoutAppComponent = Preconditions.checkNotNull(workoutAppComponent);
      return this;
    }

    public OnboardingComponent build() {
      Preconditions.checkBuilderRequirement(onboardingModule, OnboardingModule.class);
      Preconditions.checkBuilderRequirement(workoutAppComponent, WorkoutAppComponent.class);
      return new OnboardingComponentImpl(
          onboardingModule,
          workoutAppComponent);
    }
  }

  private static final class OnboardingComponentImpl implements OnboardingComponent {
    private final OnboardingComponentImpl onboardingComponentImpl = this;

    private Provider<DataManager> getDataManagerProvider;

    private Provider<OnboardingPresenter> onboardingPresenterProvider;

    private Provider<CompositeDisposable> provideCompositeDisposableProvider;

    private Provider<OnboardingContract.Presenter> providesOnboardingPresenterProvider;

    private OnboardingComponentImpl(OnboardingModule onboardingModuleParam,
        WorkoutAppComponent workoutAppComponentParam) {
      initialize(onboardingModuleParam, workoutAppComponentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final OnboardingModule onboardingModuleParam,
        final WorkoutAppComponent workoutAppComponentParam) {
      // Each provider is created before the providers that take it as an argument; reordering
      // these lines would make the presenter factory capture null.
      this.getDataManagerProvider = new GetDataManagerProvider(workoutAppComponentParam);
      // DoubleCheck caches the first result, so everything drawn from this component shares one
      // CompositeDisposable.
      this.provideCompositeDisposableProvider = DoubleCheck.provider(OnboardingModule_ProvideCompositeDisposableFactory.create(onboardingModuleParam));
      // Unscoped, so each get() builds a new OnboardingPresenter, but within this component it is
      // only reached through the cached provider on the next line.
      this.onboardingPresenterProvider = OnboardingPresenter_Factory.create(getDataManagerProvider, provideCompositeDisposableProvider);
      this.providesOnboardingPresenterProvider = DoubleCheck.provider(OnboardingModule_ProvidesOnboardingPresenterFactory.create(onboardingModuleParam, onboardingPresenterProvider));
    }

    @Override
    public void inject(OnboardingActivity view) {
      injectOnboardingActivity(view);
    }

    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      // Pulls from the cached provider, so repeated injections through one component receive the
      // same presenter.
      OnboardingActivity_MembersInjector.injectMPresenter(instance, providesOnboardingPresenterProvider.get());
      return instance;
    }

    /**
     * Accepts a fragment but sets no members on it.
     */
    @Override
    public void inject(OnboardingFragment fragment) {
    }

    private static final class GetDataManagerProvider implements Provider<DataManager> {
      private final WorkoutAppComponent workoutAppComponent;

      GetDataManagerProvider(WorkoutAppComponent workoutAppComponent) {
        this.workoutAppComponent = workoutAppComponent;
      }

      /**
       * Asks the app component on every call rather than caching, and a null data manager raises
       * NullPointerException.
       */
      @Override
      public DataManager get() {
        return Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager());
      }
    }
  }
}
