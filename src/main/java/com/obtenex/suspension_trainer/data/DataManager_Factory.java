/*
 * Dagger factory that builds a DataManager from twelve injected providers: the context and eleven
 * helpers for prefs, training programs, media, API, trainer audio, user data, cache, beats,
 * completion, filter params and containers. The providers are stored unresolved and only asked for
 * values when get is called. get resolves all twelve in a fixed order and passes them to
 * newInstance, which calls the DataManager constructor. The factory keeps no built instance, so
 * each call to get constructs a new DataManager. create and newInstance are static entry points,
 * one taking providers and one taking ready values.
 */
package com.obtenex.suspension_trainer.data;

import android.content.Context;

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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  /**
   * Each field holds a provider rather than a value, so no dependency is built until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IPrefsHelper> prefsHelperProvider;

  private final Provider<ITrainingProgramHelper> trainingProgramHelperProvider;

  private final Provider<IMediaHelper> mediaHelperProvider;

  private final Provider<IApiHelper> apiHelperProvider;

  private final Provider<ITrainerAudioHelper> trainerAudioHelperProvider;

  private final Provider<IUserDataHelper> userHelperProvider;

  private final Provider<ICacheHelper> cacheHelperProvider;

  private final Provider<IBeatsHelper> beatsHelperProvider;

  private final Provider<ICompletionHelper> completionHelperProvider;

  private final Provider<IFilterParamHelper> filterParamHelperProvider;

  private final Provider<IContainerHelper> containerHelperProvider;

  /**
   * The constructor only stores the providers; nothing is resolved or checked here, so a bad
   * provider fails only when get is called.
   */
  public DataManager_Factory(
      Provider<Context> contextProvider,
      Provider<IPrefsHelper> prefsHelperProvider,
      Provider<ITrainingProgramHelper> trainingProgramHelperProvider,
      Provider<IMediaHelper> mediaHelperProvider,
      Provider<IApiHelper> apiHelperProvider,
      Provider<ITrainerAudioHelper> trainerAudioHelperProvider,
      Provider<IUserDataHelper> userHelperProvider,
      Provider<ICacheHelper> cacheHelperProvider,
      Provider<IBeatsHelper> beatsHelperProvider,
      Provider<ICompletionHelper> completionHelperProvider,
      Provider<IFilterParamHelper> filterParamHelperProvider,
      Provider<IContainerHelper> containerHelperProvider) {
    this.contextProvider = contextProvider;
    this.prefsHelperProvider = prefsHelperProvider;
    this.trainingProgramHelperProvider = trainingProgramHelperProvider;
    this.mediaHelperProvider = mediaHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.trainerAudioHelperProvider = trainerAudioHelperProvider;
    this.userHelperProvider = userHelperProvider;
    this.cacheHelperProvider = cacheHelperProvider;
    this.beatsHelperProvider = beatsHelperProvider;
    this.completionHelperProvider = completionHelperProvider;
    this.filterParamHelperProvider = filterParamHelperProvider;
    this.containerHelperProvider = containerHelperProvider;
  }

  /**
   * Every call resolves all twelve providers again and builds a fresh DataManager.
   */
  @Override
  public DataManager get() {
    // Providers are called in this order, so any provider with side effects runs in it. The order
    // must also match newInstance's parameters, since several helper types could be swapped
    // silently only if the compiler allowed it.
    return newInstance(
        contextProvider.get(),
        prefsHelperProvider.get(),
        trainingProgramHelperProvider.get(),
        mediaHelperProvider.get(),
        apiHelperProvider.get(),
        trainerAudioHelperProvider.get(),
        userHelperProvider.get(),
        cacheHelperProvider.get(),
        beatsHelperProvider.get(),
        completionHelperProvider.get(),
        filterParamHelperProvider.get(),
        containerHelperProvider.get());
  }

  /**
   * This gives the same result as the constructor; it builds a factory from the twelve providers
   * without resolving any of them.
   */
  public static DataManager_Factory create(
      Provider<Context> contextProvider,
      Provider<IPrefsHelper> prefsHelperProvider,
      Provider<ITrainingProgramHelper> trainingProgramHelperProvider,
      Provider<IMediaHelper> mediaHelperProvider,
      Provider<IApiHelper> apiHelperProvider,
      Provider<ITrainerAudioHelper> trainerAudioHelperProvider,
      Provider<IUserDataHelper> userHelperProvider,
      Provider<ICacheHelper> cacheHelperProvider,
      Provider<IBeatsHelper> beatsHelperProvider,
      Provider<ICompletionHelper> completionHelperProvider,
      Provider<IFilterParamHelper> filterParamHelperProvider,
      Provider<IContainerHelper> containerHelperProvider) {
    return new DataManager_Factory(
        contextProvider,
        prefsHelperProvider,
        trainingProgramHelperProvider,
        mediaHelperProvider,
        apiHelperProvider,
        trainerAudioHelperProvider,
        userHelperProvider,
        cacheHelperProvider,
        beatsHelperProvider,
        completionHelperProvider,
        filterParamHelperProvider,
        containerHelperProvider);
  }

  /**
   * newInstance takes ready values and bypasses the providers, so callers can build a DataManager
   * directly.
   */
  public static DataManager newInstance(
      Context context,
      IPrefsHelper prefsHelper,
      ITrainingProgramHelper trainingProgramHelper,
      IMediaHelper mediaHelper,
      IApiHelper apiHelper,
      ITrainerAudioHelper trainerAudioHelper,
      IUserDataHelper userHelper,
      ICacheHelper cacheHelper,
      IBeatsHelper beatsHelper,
      ICompletionHelper completionHelper,
      IFilterParamHelper filterParamHelper,
      IContainerHelper containerHelper) {
    // Arguments pass straight through in the DataManager constructor's parameter order, with
    // context first and the container helper last.
    return new DataManager(
        context,
        prefsHelper,
        trainingProgramHelper,
        mediaHelper,
        apiHelper,
        trainerAudioHelper,
        userHelper,
        cacheHelper,
        beatsHelper,
        completionHelper,
        filterParamHelper,
        containerHelper);
  }
}
