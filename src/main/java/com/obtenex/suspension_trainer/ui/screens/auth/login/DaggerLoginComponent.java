/*
 * Wires the login graph. A builder collects the login module and the app component. The
 * implementation chains providers from the app component's DataManager, through a
 * CompositeDisposable from the module, into LoginFragmentPresenter, and exposes the presenter as
 * the contract type. Both inject methods draw a presenter from that chain and set it on the field
 * that the page inherits from BaseLoginFragment. The providers are wired once when the component
 * is built, and objects are asked for only when a page is injected.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.login;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.BaseLoginFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginFragment;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginFragmentContract;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginFragmentPresenter;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginFragmentPresenter_Factory;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginResetFragment;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.disposables.CompositeDisposable;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLoginComponent {
  // Components are made only through builder().
  private DaggerLoginComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private LoginModule loginModule;

    private WorkoutAppComponent workoutAppComponent;

    private Builder() {
    }

    public Builder loginModule(LoginModule loginModule) {
      // A null module is rejected here at once. Leaving the module unset lets build create one
      // instead.
      this.loginModule = Preconditions.checkNotNull(loginModule);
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
    public LoginComponent build() {
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      // Fails when workoutAppComponent was never given, because the DataManager can only come from
      // it.
      Preconditions.checkBuilderRequirement(workoutAppComponent, WorkoutAppComponent.class);
      return new LoginComponentImpl(loginModule, workoutAppComponent);
    }
  }

  private static final class LoginComponentImpl implements LoginComponent {
    private final LoginComponentImpl loginComponentImpl = this;

    private Provider<DataManager> getDataManagerProvider;

    private Provider<CompositeDisposable> provideCompositeDisposableProvider;

    private Provider<LoginFragmentPresenter> loginFragmentPresenterProvider;

    private Provider<LoginFragmentContract.Presenter> providesPresenterProvider;

    private LoginComponentImpl(LoginModule loginModuleParam,
        WorkoutAppComponent workoutAppComponentParam) {
      initialize(loginModuleParam, workoutAppComponentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginModule loginModuleParam,
        final WorkoutAppComponent workoutAppComponentParam) {
      // The DataManager is not read yet. Each get call asks the app component again, so the app
      // component decides that object's lifetime.
      this.getDataManagerProvider = new GetDataManagerProvider(workoutAppComponentParam);
      // Unscoped bindings: every injected page gets a new presenter with its own disposable.
      this.provideCompositeDisposableProvider = LoginModule_ProvideCompositeDisposableFactory.create(loginModuleParam);
      // Each provider takes the ones assigned before it, so moving these lines up would hand null
      // providers to the factories.
      this.loginFragmentPresenterProvider = LoginFragmentPresenter_Factory.create(getDataManagerProvider, provideCompositeDisposableProvider);
      this.providesPresenterProvider = LoginModule_ProvidesPresenterFactory.create(loginModuleParam, loginFragmentPresenterProvider);
    }

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    @Override
    public void inject(LoginResetFragment fragment) {
      injectLoginResetFragment(fragment);
    }

    private LoginFragment injectLoginFragment(LoginFragment instance) {
      // Each get walks the whole provider chain for this page. The presenter is only stored; the
      // page itself must attach to it.
      BaseLoginFragment_MembersInjector.injectMPresenter(instance, providesPresenterProvider.get());
      return instance;
    }

    private LoginResetFragment injectLoginResetFragment(LoginResetFragment instance) {
      BaseLoginFragment_MembersInjector.injectMPresenter(instance, providesPresenterProvider.get());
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
