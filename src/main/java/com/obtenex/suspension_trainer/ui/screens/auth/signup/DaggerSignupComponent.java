/*
 * Wires the sign-up graph. A builder collects the sign-up module and the app component. The
 * implementation chains providers from the app component's DataManager, through a
 * CompositeDisposable from the module, into SignupPresenter, and exposes the presenter as the
 * contract type. inject draws a presenter from that chain and sets it on SignupActivity's field.
 * The providers are wired once when the component is built, and objects are asked for only on
 * injection.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.signup;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.disposables.CompositeDisposable;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSignupComponent {
  private DaggerSignupComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SignupModule signupModule;

    private WorkoutAppComponent workoutAppComponent;

    private Builder() {
    }

    public Builder signupModule(SignupModule signupModule) {
      // A null module is rejected here at once. Leaving the module unset lets build create one
      // instead.
      this.signupModule = Preconditions.checkNotNull(signupModule);
      return this;
    }

    public Builder workoutAppComponent(WorkoutAppComponent workoutAppComponent) {
      this.workoutAppComponent = Preconditions.checkNotNull(workoutAppComponent);
      return this;
    }

    /**
     * The module has a no-arg constructor, so it is made here when not given; the app component
     * must be supplied.
     */
    public SignupComponent build() {
      if (signupModule == null) {
        this.signupModule = new SignupModule();
      }
      // Fails when workoutAppComponent was never given, because the DataManager can only come from
      // it.
      Preconditions.checkBuilderRequirement(workoutAppComponent, WorkoutAppComponent.class);
      return new SignupComponentImpl(signupModule, workoutAppComponent);
    }
  }

  private static final class SignupComponentImpl implements SignupComponent {
    private final SignupComponentImpl signupComponentImpl = this;

    private Provider<DataManager> getDataManagerProvider;

    private Provider<CompositeDisposable> provideCompositeDisposableProvider;

    private Provider<SignupPresenter> signupPresenterProvider;

    private Provider<SignupContract.Presenter> providesPresenterProvider;

    private SignupComponentImpl(SignupModule signupModuleParam,
        WorkoutAppComponent workoutAppComponentParam) {
      initialize(signupModuleParam, workoutAppComponentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SignupModule signupModuleParam,
        final WorkoutAppComponent workoutAppComponentParam) {
      // The DataManager is not read yet. Each get call asks the app component again.
      this.getDataManagerProvider = new GetDataManagerProvider(workoutAppComponentParam);
      // Unscoped bindings: the screen is injected once, with a new presenter and disposable.
      this.provideCompositeDisposableProvider = SignupModule_ProvideCompositeDisposableFactory.create(signupModuleParam);
      // Each provider takes the ones assigned before it, so this order has to stay.
      this.signupPresenterProvider = SignupPresenter_Factory.create(getDataManagerProvider, provideCompositeDisposableProvider);
      this.providesPresenterProvider = SignupModule_ProvidesPresenterFactory.create(signupModuleParam, signupPresenterProvider);
    }

    @Override
    public void inject(SignupActivity activity) {
      injectSignupActivity(activity);
    }

    private SignupActivity injectSignupActivity(SignupActivity instance) {
      // The presenter is only stored here; SignupActivity attaches itself to it afterwards.
      SignupActivity_MembersInjector.injectMPresenter(instance, providesPresenterProvider.get());
      return instance;
    }

    private static final class GetDataManagerProvider implements Provider<DataManager> {
      private final WorkoutAppComponent workoutAppComponent;

      GetDataManagerProvider(WorkoutAppComponent workoutAppComponent) {
        this.workoutAppComponent = workoutAppComponent;
      }

      @Override
      public DataManager get() {
        // Fails at once if the app component returns a null DataManager.
        return Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager());
      }
    }
  }
}
