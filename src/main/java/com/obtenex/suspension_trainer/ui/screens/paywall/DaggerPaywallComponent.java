/*
 * Builds the paywall dependency graph. The Builder collects three modules and the parent
 * WorkoutAppComponent, supplies defaults for the fragment and popup modules, and creates
 * PaywallComponentImpl. That implementation wires its providers once, at construction, and then
 * fills the @Inject members of the paywall activity and fragments whenever inject is called. The
 * offer presenter, the paywall presenter and the CompositeDisposable are memoized, so every
 * injection through one component instance shares them. The pager adapter and the fragment
 * presenter are created anew for each injection. DataManager is read from the parent component
 * each time a presenter is built.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.DiscoveryPagerAdapter;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragment;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragmentModule;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragmentModule_ProvidesDiscoveryPagerAdapterFactory;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragmentPresenter;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.register.RegisterFragment;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.PaywallPopupModule;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.PaywallPopupModule_ProvidesOfferPresenterFactory;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer.PaywallOfferContract;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer.PaywallOfferFragment;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer.PaywallOfferFragment_MembersInjector;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer.PaywallOfferPresenter;
import com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer.PaywallOfferPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.disposables.CompositeDisposable;

public final class DaggerPaywallComponent {
  private DaggerPaywallComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each setter rejects null with checkNotNull, so a module can be left unset only by never
   * calling its setter.
   */
  public static final class Builder {
    private PaywallModule paywallModule;

    private PaywallFragmentModule paywallFragmentModule;

    private PaywallPopupModule paywallPopupModule;

    private WorkoutAppComponent workoutAppComponent;

    private Builder() {}

    public Builder paywallModule(PaywallModule paywallModule) {
      this.paywallModule = Preconditions.checkNotNull(paywallModule);
      return this;
    }

    public Builder paywallFragmentModule(PaywallFragmentModule paywallFragmentModule) {
      this.paywallFragmentModule = Preconditions.checkNotNull(paywallFragmentModule);
      return this;
    }

    public Builder paywallPopupModule(PaywallPopupModule paywallPopupModule) {
      this.paywallPopupModule = Preconditions.checkNotNull(paywallPopupModule);
      return this;
    }

    public Builder workoutAppComponent(WorkoutAppComponent workoutAppComponent) {
      this.workoutAppComponent = Preconditions.checkNotNull(workoutAppComponent);
      return this;
    }

    /**
     * paywallModule and workoutAppComponent are required, and build throws IllegalStateException
     * if either was never set. The fragment and popup modules fall back to fresh default
     * instances, so their setters are optional.
     */
    public PaywallComponent build() {
      Preconditions.checkBuilderRequirement(paywallModule, PaywallModule.class);
      if (paywallFragmentModule == null) {
        this.paywallFragmentModule = new PaywallFragmentModule();
      }
      if (paywallPopupModule == null) {
        this.paywallPopupModule = new PaywallPopupModule();
      }
      Preconditions.checkBuilderRequirement(workoutAppComponent, WorkoutAppComponent.class);
      return new PaywallComponentImpl(paywallModule, paywallFragmentModule, paywallPopupModule, workoutAppComponent);
    }
  }

  private static final class PaywallComponentImpl implements PaywallComponent {
    private final PaywallComponentImpl paywallComponentImpl = this;

    /**
     * Reads DataManager from the parent component on every get and never caches it.
     */
    private Provider<DataManager> getDataManagerProvider;

    private Provider<PaywallOfferPresenter> paywallOfferPresenterProvider;

    private Provider<PaywallOfferContract.Presenter> providesOfferPresenterProvider;

    private Provider<CompositeDisposable> provideCompositeDisposableProvider;

    private Provider<PaywallPresenter> paywallPresenterProvider;

    private Provider<PaywallContract.Presenter> providesPaywallPresenterProvider;

    private final PaywallFragmentModule paywallFragmentModule;

    private final PaywallModule paywallModule;

    private final WorkoutAppComponent workoutAppComponent;

    private PaywallComponentImpl(PaywallModule paywallModuleParam,
        PaywallFragmentModule paywallFragmentModuleParam, PaywallPopupModule paywallPopupModuleParam,
        WorkoutAppComponent workoutAppComponentParam) {
      this.paywallFragmentModule = paywallFragmentModuleParam;
      this.paywallModule = paywallModuleParam;
      this.workoutAppComponent = workoutAppComponentParam;
      initialize(paywallModuleParam, paywallFragmentModuleParam, paywallPopupModuleParam, workoutAppComponentParam);

    }

    /**
     * Builds a new adapter on each call from the PaywallModule's fragment, so each injected
     * PaywallFragment gets its own adapter.
     */
    private DiscoveryPagerAdapter discoveryPagerAdapter() {
      return PaywallFragmentModule_ProvidesDiscoveryPagerAdapterFactory.providesDiscoveryPagerAdapter(paywallFragmentModule, PaywallModule_ProvidesFragmentFactory.providesFragment(paywallModule));
    }

    /**
     * Unscoped, so each call creates a new presenter. The parent's DataManager must be non-null,
     * or checkNotNullFromComponent throws.
     */
    private PaywallFragmentPresenter paywallFragmentPresenter() {
      return new PaywallFragmentPresenter(Preconditions.checkNotNullFromComponent(workoutAppComponent.getDataManager()));
    }

    /**
     * Order matters. The DataManager provider is created first because both presenter factories
     * take it, and the CompositeDisposable provider must exist before the paywall presenter
     * factory that depends on it. DoubleCheck.provider makes the first get() build the value and
     * every later call return that same value, thread-safely.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PaywallModule paywallModuleParam,
        final PaywallFragmentModule paywallFragmentModuleParam,
        final PaywallPopupModule paywallPopupModuleParam,
        final WorkoutAppComponent workoutAppComponentParam) {
      this.getDataManagerProvider = new GetDataManagerProvider(workoutAppComponentParam);
      this.paywallOfferPresenterProvider = PaywallOfferPresenter_Factory.create(getDataManagerProvider);
      this.providesOfferPresenterProvider = DoubleCheck.provider(PaywallPopupModule_ProvidesOfferPresenterFactory.create(paywallPopupModuleParam, paywallOfferPresenterProvider));
      this.provideCompositeDisposableProvider = DoubleCheck.provider(PaywallModule_ProvideCompositeDisposableFactory.create(paywallModuleParam));
      this.paywallPresenterProvider = PaywallPresenter_Factory.create(getDataManagerProvider, provideCompositeDisposableProvider);
      this.providesPaywallPresenterProvider = DoubleCheck.provider(PaywallModule_ProvidesPaywallPresenterFactory.create(paywallModuleParam, paywallPresenterProvider));
    }

    @Override
    public void inject(PaywallFragment paywallFragment) {
      injectPaywallFragment(paywallFragment);
    }

    @Override
    public void inject(PaywallOfferFragment offerFragment) {
      injectPaywallOfferFragment(offerFragment);
    }

    /**
     * Injects no members into a RegisterFragment.
     */
    @Override
    public void inject(RegisterFragment registerFragment) {
    }

    @Override
    public void inject(PaywallActivity paywallActivity) {
      injectPaywallActivity(paywallActivity);
    }

    /**
     * Each call sets a freshly built adapter and fragment presenter on the instance.
     */
    private PaywallFragment injectPaywallFragment(PaywallFragment instance) {
      PaywallFragment_MembersInjector.injectMAdapter(instance, discoveryPagerAdapter());
      PaywallFragment_MembersInjector.injectMPaywallPresenter(instance, paywallFragmentPresenter());
      return instance;
    }

    private PaywallOfferFragment injectPaywallOfferFragment(PaywallOfferFragment instance) {
      // Returns the memoized offer presenter, so repeated injections from one component share a
      // single instance.
      PaywallOfferFragment_MembersInjector.injectMPresenter(instance, providesOfferPresenterProvider.get());
      return instance;
    }

    private PaywallActivity injectPaywallActivity(PaywallActivity instance) {
      // The paywall presenter is memoized per component. PaywallActivity builds a new component in
      // each initializeUi call, so each such call gets its own presenter.
      PaywallActivity_MembersInjector.injectMPresenter(instance, providesPaywallPresenterProvider.get());
      return instance;
    }

    /**
     * Adapts WorkoutAppComponent.getDataManager to the Provider interface, rejecting a null
     * result.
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
