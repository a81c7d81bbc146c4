/*
 * Builds the app's object graph: Builder collects the two modules, build() hands them to
 * WorkoutAppComponentImpl, and its initialize wires a chain of providers from the application
 * context up to DataManager. No object is made during wiring. The first getDataManager() or
 * proxy() call pulls in the providers it needs. The context, the proxy cache, Gson, OkHttp,
 * Retrofit, DataManager and each of the eleven helper interface bindings sit behind a DoubleCheck,
 * so each is made once per component. The server returned by proxy() is the same instance that
 * MediaHelper and CacheHelper receive.
 */
package com.obtenex.suspension_trainer;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.DataManager_Factory;
import com.obtenex.suspension_trainer.data.helper.ApiHelper;
import com.obtenex.suspension_trainer.data.helper.ApiHelper_Factory;
import com.obtenex.suspension_trainer.data.helper.BeatsHelper;
import com.obtenex.suspension_trainer.data.helper.BeatsHelper_Factory;
import com.obtenex.suspension_trainer.data.helper.CacheHelper;
import com.obtenex.suspension_trainer.data.helper.CacheHelper_Factory;
import com.obtenex.suspension_trainer.data.helper.CompletionHelper;
import com.obtenex.suspension_trainer.data.helper.CompletionHelper_Factory;
import com.obtenex.suspension_trainer.data.helper.ContainerHelper;
import com.obtenex.suspension_trainer.data.helper.ContainerHelper_Factory;
import com.obtenex.suspension_trainer.data.helper.FilterParamHelper;
import com.obtenex.suspension_trainer.data.helper.FilterParamHelper_Factory;
import com.obtenex.suspension_trainer.data.helper.IApiHelper;
import com.obtenex.suspension_trainer.data.helper.IBeatsHelper;
import com.obtenex.suspension_trainer.data.helper.ICacheHelper;
import com.obtenex.suspension_trainer.data.helper.ICompletionHelper;
import com.obtenex.suspension_trainer.data.helper.IContainerHelper;
import com.obtenex.suspension_trainer.data.helper.IFilterParamHelper;
import com.obtenex.suspension_trainer.data.helper.IMediaHelper;
import com.obtenex.suspension_trainer.data.helper.IPrefsHelper;
import com.obtenex.suspension_trainer.data.helper.ITrainerAudioHelper;
import com.obtenex.suspension_trainer.data.helper.ITrainingProgramHelper;
import com.obtenex.suspension_trainer.data.helper.IUserDataHelper;
import com.obtenex.suspension_trainer.data.helper.MediaHelper;
import com.obtenex.suspension_trainer.data.helper.MediaHelper_Factory;
import com.obtenex.suspension_trainer.data.helper.PrefsHelper;
import com.obtenex.suspension_trainer.data.helper.PrefsHelper_Factory;
import com.obtenex.suspension_trainer.data.helper.TrainerAudioHelper;
import com.obtenex.suspension_trainer.data.helper.TrainerAudioHelper_Factory;
import com.obtenex.suspension_trainer.data.helper.TrainingProgramHelper;
import com.obtenex.suspension_trainer.data.helper.TrainingProgramHelper_Factory;
import com.obtenex.suspension_trainer.data.helper.UserDataHelper;
import com.obtenex.suspension_trainer.data.helper.UserDataHelper_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The app graph of WorkoutAppComponent: every binding of WorkoutAppModule and NetModule is a
 * singleton, so one DataManager, one Retrofit client and one proxy cache serve the whole app.
 */
public final class DaggerWorkoutAppComponent {
  /**
   * No instance is ever made; the graph is reached only through builder().
   */
  private DaggerWorkoutAppComponent() {}

  /**
   * Each call gives a fresh Builder, and each build() makes a separate graph with its own
   * DoubleChecks, so two components never share singletons; code that needs the shared DataManager
   * must use one component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters return this for chaining and reject null at once with a NullPointerException from
   * checkNotNull, so a null module fails at the call site rather than in build().
   */
  public static final class Builder {
    /**
     * Required: while this is null, checkBuilderRequirement in build() throws an
     * IllegalStateException naming WorkoutAppModule.
     */
    private WorkoutAppModule workoutAppModule;

    /**
     * Optional: when left null, build() stores a default NetModule back into this field, so a
     * second build() on the same builder reuses that module object.
     */
    private NetModule netModule;

    private Builder() {}

    public Builder workoutAppModule(WorkoutAppModule workoutAppModule) {
      this.workoutAppModule = Preconditions.checkNotNull(workoutAppModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public WorkoutAppComponent build() {
      // WorkoutAppModule needs the application, so it must be given; NetModule has a no-arg
      // constructor and is made here when it was not set.
      Preconditions.checkBuilderRequirement(workoutAppModule, WorkoutAppModule.class);
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      // Only hands over the modules; the component's constructor does all the wiring.
      return new WorkoutAppComponentImpl(workoutAppModule, netModule);
    }
  }

  /**
   * Each field is assigned once in initialize and never reassigned; every object is created later
   * through get().
   */
  private static final class WorkoutAppComponentImpl implements WorkoutAppComponent {
    /**
     * Most helper factories, Retrofit and DataManager take this provider, so it is wired first.
     */
    private Provider<Context> provideContextProvider;

    /**
     * The concrete helper providers such as this one are not wrapped in DoubleCheck; each is read
     * only through the wrapped interface provider that follows it, and that wrapper is what keeps
     * one PrefsHelper per component.
     */
    private Provider<PrefsHelper> prefsHelperProvider;

    private Provider<IPrefsHelper> providePrefsHelperProvider;

    private Provider<TrainingProgramHelper> trainingProgramHelperProvider;

    private Provider<ITrainingProgramHelper> provideTrainingProgramHelperProvider;

    /**
     * One wrapped provider feeds MediaHelper, CacheHelper and proxy(), so all three work on the
     * same server instance.
     */
    private Provider<HttpProxyCacheServer> provideHttpProxyCacheServerProvider;

    private Provider<MediaHelper> mediaHelperProvider;

    private Provider<IMediaHelper> provideMediaHelperProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * Retrofit takes the context, Gson and OkHttp providers, so those three are assigned before
     * it.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<ApiHelper> apiHelperProvider;

    private Provider<IApiHelper> provideApiHelperProvider;

    private Provider<TrainerAudioHelper> trainerAudioHelperProvider;

    private Provider<ITrainerAudioHelper> provideTrainerAudioHelperProvider;

    private Provider<UserDataHelper> userDataHelperProvider;

    private Provider<IUserDataHelper> provideUserDataHelperProvider;

    private Provider<CacheHelper> cacheHelperProvider;

    private Provider<ICacheHelper> provideCacheHelperProvider;

    private Provider<BeatsHelper> beatsHelperProvider;

    private Provider<IBeatsHelper> provideBeatsHelperProvider;

    private Provider<CompletionHelper> completionHelperProvider;

    private Provider<ICompletionHelper> provideCompletionHelperProvider;

    private Provider<FilterParamHelper> filterParamHelperProvider;

    private Provider<IFilterParamHelper> provideFilterParamHelperProvider;

    private Provider<ContainerHelper> containerHelperProvider;

    private Provider<IContainerHelper> provideContainerHelperProvider;

    /**
     * The top of the graph; its factory takes all twelve interface and context providers.
     */
    private Provider<DataManager> dataManagerProvider;

    private WorkoutAppComponentImpl(WorkoutAppModule workoutAppModuleParam,
        NetModule netModuleParam) {

      initialize(workoutAppModuleParam, netModuleParam);
    }

    /**
     * Order matters here. Each create(...) receives the provider object held in a field at that
     * moment, so a provider must be assigned before any later line passes it on. For example,
     * moving the proxy cache line below MediaHelper would give MediaHelper_Factory a null
     * provider.
     */
    private void initialize(final WorkoutAppModule workoutAppModuleParam,
        final NetModule netModuleParam) {
      // Nothing is built here: each DoubleCheck makes its object on the first get() and then
      // returns that same instance.
      this.provideContextProvider =
          DoubleCheck.provider(WorkoutAppModule_ProvideContextFactory.create(workoutAppModuleParam));
      this.prefsHelperProvider = PrefsHelper_Factory.create(provideContextProvider);
      this.providePrefsHelperProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvidePrefsHelperFactory.create(
                  workoutAppModuleParam, prefsHelperProvider));
      this.trainingProgramHelperProvider = TrainingProgramHelper_Factory.create(provideContextProvider);
      this.provideTrainingProgramHelperProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvideTrainingProgramHelperFactory.create(
                  workoutAppModuleParam, trainingProgramHelperProvider));
      this.provideHttpProxyCacheServerProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvideHttpProxyCacheServerFactory.create(
                  workoutAppModuleParam, provideContextProvider));
      // MediaHelper takes the same wrapped proxy provider that CacheHelper takes below.
      this.mediaHelperProvider = MediaHelper_Factory.create(provideContextProvider, provideHttpProxyCacheServerProvider);
      this.provideMediaHelperProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvideMediaHelperFactory.create(
                  workoutAppModuleParam, mediaHelperProvider));
      // Gson and OkHttp come from NetModule and must exist before Retrofit's factory receives
      // them.
      this.provideGsonProvider =
          DoubleCheck.provider(NetModule_ProvideGsonFactory.create(netModuleParam));
      this.provideOkHttpClientProvider =
          DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(netModuleParam));
      this.provideRetrofitProvider =
          DoubleCheck.provider(
              NetModule_ProvideRetrofitFactory.create(
                  netModuleParam, provideContextProvider, provideGsonProvider,
                  provideOkHttpClientProvider));
      // ApiHelper reaches the network only through the shared Retrofit. The manifest base URL is
      // read no sooner than Retrofit's first get(), not in build().
      this.apiHelperProvider = ApiHelper_Factory.create(provideRetrofitProvider);
      this.provideApiHelperProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvideApiHelperFactory.create(
                  workoutAppModuleParam, apiHelperProvider));
      this.trainerAudioHelperProvider = TrainerAudioHelper_Factory.create(provideContextProvider);
      this.provideTrainerAudioHelperProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvideTrainerAudioHelperFactory.create(
                  workoutAppModuleParam, trainerAudioHelperProvider));
      this.userDataHelperProvider = UserDataHelper_Factory.create(provideContextProvider);
      this.provideUserDataHelperProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvideUserDataHelperFactory.create(
                  workoutAppModuleParam, userDataHelperProvider));
      // CacheHelper needs only the proxy server, not the context.
      this.cacheHelperProvider = CacheHelper_Factory.create(provideHttpProxyCacheServerProvider);
      this.provideCacheHelperProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvideCacheHelperFactory.create(
                  workoutAppModuleParam, cacheHelperProvider));
      this.beatsHelperProvider = BeatsHelper_Factory.create(provideContextProvider);
      this.provideBeatsHelperProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvideBeatsHelperFactory.create(
                  workoutAppModuleParam, beatsHelperProvider));
      this.completionHelperProvider = CompletionHelper_Factory.create(provideContextProvider);
      this.provideCompletionHelperProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvideCompletionHelperFactory.create(
                  workoutAppModuleParam, completionHelperProvider));
      this.filterParamHelperProvider = FilterParamHelper_Factory.create(provideContextProvider);
      this.provideFilterParamHelperProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvideFilterParamHelperFactory.create(
                  workoutAppModuleParam, filterParamHelperProvider));
      this.containerHelperProvider = ContainerHelper_Factory.create(provideContextProvider);
      this.provideContainerHelperProvider =
          DoubleCheck.provider(
              WorkoutAppModule_ProvideContainerHelperFactory.create(
                  workoutAppModuleParam, containerHelperProvider));
      // The twelve providers go in the order of the DataManager constructor.
      this.dataManagerProvider =
          DoubleCheck.provider(
              DataManager_Factory.create(
                  provideContextProvider,
                  providePrefsHelperProvider,
                  provideTrainingProgramHelperProvider,
                  provideMediaHelperProvider,
                  provideApiHelperProvider,
                  provideTrainerAudioHelperProvider,
                  provideUserDataHelperProvider,
                  provideCacheHelperProvider,
                  provideBeatsHelperProvider,
                  provideCompletionHelperProvider,
                  provideFilterParamHelperProvider,
                  provideContainerHelperProvider));
    }

    @Override
    public void inject(WorkoutApplication workoutApplication) {
      // WorkoutApplication has no @Inject members, so there is nothing to set.
    }

    @Override
    public DataManager getDataManager() {
      // The first call, from any thread, makes the DataManager and its dependency chain.
      // DoubleCheck locks, so concurrent first calls still share one instance, and later calls
      // return it without building.
      return dataManagerProvider.get();
    }

    @Override
    public HttpProxyCacheServer proxy() {
      // This is the same server that MediaHelper and CacheHelper hold; it is made here only if
      // nothing has asked for it yet.
      return provideHttpProxyCacheServerProvider.get();
    }
  }
}
