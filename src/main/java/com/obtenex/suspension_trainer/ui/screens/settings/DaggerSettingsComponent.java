/*
 * Builds the settings screen's object graph from a SettingsModule and the application's
 * WorkoutAppComponent. The Builder collects both and rejects null, and build() fails if either was
 * never set. The component wires its providers once in initialize, with a DataManager taken from
 * the app component feeding both presenter factories. Injecting SettingsActivity or
 * SettingsFragment sets their presenter fields from providers that cache the first instance, so
 * repeated injections through one component share the same presenters.
 */
package com.obtenex.suspension_trainer.ui.screens.settings;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragment;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragmentContract;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragmentPresenter;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragmentPresenter_Factory;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerSettingsComponent {
  private DaggerSettingsComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SettingsModule settingsModule;

    private WorkoutAppComponent workoutAppComponent;

    private Builder() {
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      // checkNotNull throws at once on a null module, so the error points at the caller rather
      // than at build().
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder workoutAppComponent(WorkoutAppComponent workoutAppComponent) {
      this.workoutAppComponent = Preconditions.checkNotNull(workoutAppComponent);
      return this;
    }

    public SettingsComponent build() {
      // Each required dependency must have been given to the builder; a missing one makes build()
      // throw IllegalStateException naming its class.
      Preconditions.checkBuilderRequirement(settingsModule, SettingsModule.class);
      Preconditions.checkBuilderRequirement(workoutAppComponent, WorkoutAppComponent.class);
      return new SettingsComponentImpl(settingsModule, workoutAppComponent);
    }
  }

  private static final class SettingsComponentImpl implements SettingsComponent {
    private final SettingsComponentImpl settingsComponentImpl = this;

    private Provider<SettingsFragmentPresenter> settingsFragmentPresenterProvider;

    private Provider<SettingsPresenter> settingsPresenterProvider;

    private Provider<SettingsContract.Presenter> providesSettingsPresenterProvider;

    private Provider<SettingsFragmentContract.Presenter> providesSettingsFragmentPresenterProvider;

    private Provider<DataManager> getDataManagerProvider;

    private SettingsComponentImpl(SettingsModule settingsModuleParam,
        WorkoutAppComponent workoutAppComponentParam) {

      initialize(settingsModuleParam, workoutAppComponentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingsModule settingsModuleParam,
        final WorkoutAppComponent workoutAppComponentParam) {
      // Order matters: the DataManager provider is created first because both presenter factories
      // below take it as input.
      this.getDataManagerProvider = new SettingsComponentImpl.GetDataManagerProvider(workoutAppComponentParam);
      this.settingsPresenterProvider = SettingsPresenter_Factory.create(this.getDataManagerProvider);
      // DoubleCheck caches the first SettingsContract.Presenter created and returns it on every
      // later get() of this component; the unwrapped settingsPresenterProvider would build a new
      // one each time.
      this.providesSettingsPresenterProvider = DoubleCheck.provider(SettingsModule_ProvidesSettingsPresenterFactory.create(settingsModuleParam, this.settingsPresenterProvider));
      this.settingsFragmentPresenterProvider = SettingsFragmentPresenter_Factory.create(this.getDataManagerProvider);
      // The fragment presenter is cached the same way, so there is one SettingsFragmentPresenter
      // per component instance.
      this.providesSettingsFragmentPresenterProvider = DoubleCheck.provider(SettingsModule_ProvidesSettingsFragmentPresenterFactory.create(settingsModuleParam, this.settingsFragmentPresenterProvider));
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
      injectSettingsActivity(settingsActivity);
    }

    @Override
    public void inject(SettingsPresenter settingsPresenter) {
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectMSettingsPresenter(instance, providesSettingsPresenterProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectMPresenter(instance, providesSettingsFragmentPresenterProvider.get());
      return instance;
    }

    private static final class GetDataManagerProvider implements Provider<DataManager> {
      private final WorkoutAppComponent workoutAppComponent;

      GetDataManagerProvider(WorkoutAppComponent workoutAppComponent) {
        this.workoutAppComponent = workoutAppComponent;
      }

      @Override
      public DataManager get() {
        // Asks the app component on every get(); a null DataManager throws NullPointerException
        // here instead of reaching a presenter.
        return Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager());
      }
    }
  }
}
