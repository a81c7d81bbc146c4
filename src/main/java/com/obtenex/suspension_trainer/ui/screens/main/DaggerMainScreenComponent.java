/*
 * Builds the object graph for the main screen and the screens opened from it. The builder collects
 * a MainScreenModule and a WorkoutAppComponent, and build() hands both to a private component that
 * wires its providers once, in its constructor. Each inject method then writes presenters, pager
 * adapters and layout managers into the fields of the activity or fragment it is given. The
 * CompositeDisposable, the library presenter and the filter presenter sit behind DoubleCheck, so
 * each is created once per component and shared by every target it injects. The main, home and
 * home-selector presenters are constructed anew on every inject call.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterActivity;
import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterActivity_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterContract;
import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterPresenter;
import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterPresenter_Factory;
import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryContract;
import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryFragment;
import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryPresenter;
import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryPresenter_Factory;
import com.obtenex.suspension_trainer.ui.screens.main.home.HomeFragment;
import com.obtenex.suspension_trainer.ui.screens.main.home.HomeFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.main.home.HomePresenter;
import com.obtenex.suspension_trainer.ui.screens.main.home_selector.HomeSelectorFragment;
import com.obtenex.suspension_trainer.ui.screens.main.home_selector.HomeSelectorFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.main.home_selector.HomeSelectorPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The private constructor leaves builder() as the only way in, so a component is always assembled
 * through the builder's checks.
 */
public final class DaggerMainScreenComponent {
  private DaggerMainScreenComponent() {  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both setters reject null straight away, and build() throws IllegalStateException naming
   * whichever input was never set, so a component never exists with only one of its two inputs.
   */
  public static final class Builder {
    private MainScreenModule mainScreenModule;
    private WorkoutAppComponent workoutAppComponent;

    private Builder() {  }

    public Builder mainScreenModule(MainScreenModule mainScreenModule) {
      this.mainScreenModule = Preconditions.checkNotNull(mainScreenModule);
      return this;
    }

    public Builder workoutAppComponent(WorkoutAppComponent workoutAppComponent) {
      this.workoutAppComponent = Preconditions.checkNotNull(workoutAppComponent);
      return this;
    }

    public MainScreenComponent build() {
      if (mainScreenModule == null) {
        throw new IllegalStateException(MainScreenModule.class.getCanonicalName() + " must be set");
      }
      if (workoutAppComponent == null) {
        throw new IllegalStateException(
            WorkoutAppComponent.class.getCanonicalName() + " must be set");
      }
      // The returned component keeps these two inputs for its whole life, so anything injected
      // from it sees the same module and app component.
      return new MainScreenComponentImpl(mainScreenModule, workoutAppComponent);
    }
  }

  private static final class MainScreenComponentImpl implements MainScreenComponent {
    private final MainScreenModule mainScreenModule;

    private final WorkoutAppComponent workoutAppComponent;

    private Provider<CompositeDisposable> provideCompositeDisposableProvider;

    private Provider<DataManager> getDataManagerProvider;

    private Provider<LibraryPresenter> libraryPresenterProvider;

    private Provider<LibraryContract.Presenter> providesLibraryPresenterProvider;

    private Provider<FilterPresenter> filterPresenterProvider;

    private Provider<FilterContract.Presenter> providesFilterPresenterProvider;

    private final MainScreenComponentImpl mainScreenComponentImpl = this;

    private MainScreenComponentImpl(
        MainScreenModule mainScreenModuleParam, WorkoutAppComponent workoutAppComponentParam) {
      this.mainScreenModule = mainScreenModuleParam;
      this.workoutAppComponent = workoutAppComponentParam;
      // Provider wiring happens only here, once per component, and every later inject call reuses
      // these providers.
      initialize(mainScreenModuleParam, workoutAppComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final MainScreenModule mainScreenModuleParam,
        final WorkoutAppComponent workoutAppComponentParam) {
      // DoubleCheck makes the first get() ask the module and return that same CompositeDisposable
      // on later calls. MainScreenPresenter, HomeSelectorPresenter and LibraryPresenter therefore
      // share one disposable per component.
      this.provideCompositeDisposableProvider =
          DoubleCheck.provider(
              MainScreenModule_ProvideCompositeDisposableFactory.create(mainScreenModuleParam));
      // Nothing is cached here; every get() goes back to the app component for its data manager.
      this.getDataManagerProvider = new GetDataManagerProvider(workoutAppComponentParam);
      // This factory alone would build a new LibraryPresenter on every get(). It is only used as
      // input to the module method below, and the DoubleCheck around that method is what makes the
      // component keep one presenter.
      this.libraryPresenterProvider =
          LibraryPresenter_Factory.create(
              getDataManagerProvider,
              provideCompositeDisposableProvider);
      this.providesLibraryPresenterProvider =
          DoubleCheck.provider(
              MainScreenModule_ProvidesLibraryPresenterFactory.create(
                  mainScreenModuleParam,
                  libraryPresenterProvider));
      // The filter presenter follows the same pattern as the library one: an uncached factory
      // whose single cached result comes from the DoubleCheck-wrapped module method.
      this.filterPresenterProvider = FilterPresenter_Factory.create(getDataManagerProvider);
      this.providesFilterPresenterProvider =
          DoubleCheck.provider(
              MainScreenModule_ProvidesFilterPresenterFactory.create(
                  mainScreenModuleParam,
                  filterPresenterProvider));
    }

    @Override
    public void inject(MainScreenActivity activity) {
      injectMainScreenActivity(activity);
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    @Override
    public void inject(LibraryFragment fragment) {
      injectLibraryFragment(fragment);
    }

    @Override
    public void inject(FilterActivity activity) {
      injectFilterActivity(activity);
    }

    @Override
    public void inject(HomeSelectorFragment fragment) {
      injectHomeSelectorFragment(fragment);
    }

    /**
     * Called once per MainScreenActivity injection, so each activity gets its own presenter but
     * the component's shared disposable. If the app component returns a null data manager,
     * checkNotNull throws NullPointerException with this message.
     */
    private MainScreenPresenter mainScreenPresenter() {
      return new MainScreenPresenter(
          Preconditions.checkNotNull(
              workoutAppComponent.getDataManager(),
              "Cannot return null from a non-@Nullable component method"),
          provideCompositeDisposableProvider.get());
    }

    private HomePresenter homePresenter() {
      return new HomePresenter(
          Preconditions.checkNotNull(
              workoutAppComponent.getDataManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The module first supplies its activity and then a layout manager for it. Nothing is cached
     * here, so each LibraryFragment, FilterActivity and HomeSelectorFragment injection asks the
     * module again.
     */
    private LinearLayoutManager linearLayoutManager() {
      return MainScreenModule_ProvideLinearLayoutManagerFactory
          .provideLinearLayoutManager(
              mainScreenModule,
              MainScreenModule_ProvidesActivityFactory.providesActivity(mainScreenModule));
    }

    private HomeSelectorPresenter homeSelectorPresenter() {
      return new HomeSelectorPresenter(
          Preconditions.checkNotNull(
              workoutAppComponent.getDataManager(),
              "Cannot return null from a non-@Nullable component method"),
          provideCompositeDisposableProvider.get());
    }

    /**
     * The pager adapter is requested from the module on each call, while the presenter is always
     * built fresh by mainScreenPresenter().
     */
    private MainScreenActivity injectMainScreenActivity(MainScreenActivity instance) {
      MainScreenActivity_MembersInjector.injectMAdapter(
          instance, MainScreenModule_ProvidesSimpleFragmentPagerAdapterFactory
              .providesSimpleFragmentPagerAdapter(
                  mainScreenModule,
                  MainScreenModule_ProvidesActivityFactory.providesActivity(mainScreenModule)));
      MainScreenActivity_MembersInjector.injectMMainScreenPresenter(
          instance, mainScreenPresenter());
      return instance;
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      HomeFragment_MembersInjector.injectMPresenter(instance, homePresenter());
      return instance;
    }

    /**
     * A LibraryFragment injected again by the same component, for example after being recreated,
     * receives the same cached presenter it had before, together with a layout manager from a new
     * module call.
     */
    private LibraryFragment injectLibraryFragment(LibraryFragment instance) {
      LibraryFragment_MembersInjector.injectMPresenter(
          instance, providesLibraryPresenterProvider.get());
      LibraryFragment_MembersInjector.injectMLayoutManager(instance, linearLayoutManager());
      return instance;
    }

    private FilterActivity injectFilterActivity(FilterActivity instance) {
      // FilterActivity is injected with the same caching rules as LibraryFragment: a cached
      // presenter, and a layout manager from a new module call.
      FilterActivity_MembersInjector.injectMPresenter(instance, providesFilterPresenterProvider.get());
      FilterActivity_MembersInjector.injectMLayoutManager(instance, linearLayoutManager());
      return instance;
    }

    private HomeSelectorFragment injectHomeSelectorFragment(HomeSelectorFragment instance) {
      // The home-selector presenter is new on each injection, but it shares the component's
      // disposable with the main and library presenters.
      HomeSelectorFragment_MembersInjector.injectMPresenter(instance, homeSelectorPresenter());
      HomeSelectorFragment_MembersInjector.injectMManager(instance, linearLayoutManager());
      return instance;
    }

    /**
     * Adapts the app component's getDataManager() to the Provider interface that the factories
     * take. It applies the same non-null check on every get().
     */
    private static final class GetDataManagerProvider implements Provider<DataManager> {
      private final WorkoutAppComponent workoutAppComponent;

      GetDataManagerProvider(WorkoutAppComponent workoutAppComponent) {
        this.workoutAppComponent = workoutAppComponent;
      }

      @Override
      public DataManager get() {
        return Preconditions.checkNotNull(
            workoutAppComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    }
  }
}
