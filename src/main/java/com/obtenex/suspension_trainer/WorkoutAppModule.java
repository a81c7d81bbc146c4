/*
 * Maps each data-helper interface to its concrete class, and supplies the Application as the
 * graph's Context plus the video proxy cache. Each interface method returns its argument
 * unchanged. The concrete helper is built by its own constructor factory, and the @Singleton here
 * is what makes the component cache one instance per interface. Everything built from this graph
 * therefore gets the application context, which lives as long as the process, rather than an
 * activity.
 */
package com.obtenex.suspension_trainer;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.obtenex.suspension_trainer.data.helper.ApiHelper;
import com.obtenex.suspension_trainer.data.helper.BeatsHelper;
import com.obtenex.suspension_trainer.data.helper.CacheHelper;
import com.obtenex.suspension_trainer.data.helper.CompletionHelper;
import com.obtenex.suspension_trainer.data.helper.ContainerHelper;
import com.obtenex.suspension_trainer.data.helper.FilterParamHelper;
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
import com.obtenex.suspension_trainer.data.helper.PrefsHelper;
import com.obtenex.suspension_trainer.data.helper.TrainerAudioHelper;
import com.obtenex.suspension_trainer.data.helper.TrainingProgramHelper;
import com.obtenex.suspension_trainer.data.helper.UserDataHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the application context, the video proxy cache and the data helpers behind DataManager.
 * Every binding is a singleton, so the whole app shares one DataManager and one set of helpers.
 */
@Module
public class WorkoutAppModule {

    /**
     * Set once in the constructor and handed out unchanged by provideContext.
     */
    private final Application mApplication;

    public WorkoutAppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return mApplication;
    }

    /**
     * Audio and video are streamed and cached through this local proxy.
     */
    @Provides
    @Singleton
    HttpProxyCacheServer provideHttpProxyCacheServer(Context context) {
        // Built with the library's default settings. @Singleton makes it once per component, and
        // MediaHelper and CacheHelper both receive this instance.
        return new HttpProxyCacheServer.Builder(context).build();
    }

    @Provides
    @Singleton
    IPrefsHelper providePrefsHelper(PrefsHelper prefsHelper) {
        // The interface and the concrete type refer to the same object; the same holds for every
        // binding method below.
        return prefsHelper;
    }

    @Provides
    @Singleton
    ITrainingProgramHelper provideTrainingProgramHelper(TrainingProgramHelper trainingProgramHelper) {
        return trainingProgramHelper;
    }

    @Provides
    @Singleton
    IMediaHelper provideMediaHelper(MediaHelper mediaHelper) {
        return mediaHelper;
    }

    @Provides
    @Singleton
    IApiHelper provideApiHelper(ApiHelper apiHelper) {
        // ApiHelper is built from the shared Retrofit, so this binding needs NetModule in the same
        // component.
        return apiHelper;
    }

    @Provides
    @Singleton
    ITrainerAudioHelper provideTrainerAudioHelper(TrainerAudioHelper trainerAudioHelper) {
        return trainerAudioHelper;
    }

    @Provides
    @Singleton
    IUserDataHelper provideUserDataHelper(UserDataHelper userDataHelper) {
        return userDataHelper;
    }

    @Provides
    @Singleton
    ICacheHelper provideCacheHelper(CacheHelper cacheHelper) {
        // CacheHelper is made from the proxy server above, not from the context.
        return cacheHelper;
    }

    @Provides
    @Singleton
    IBeatsHelper provideBeatsHelper(BeatsHelper beatsHelper) {
        return beatsHelper;
    }

    @Provides
    @Singleton
    ICompletionHelper provideCompletionHelper(CompletionHelper completionHelper) {
        return completionHelper;
    }

    @Provides
    @Singleton
    IFilterParamHelper provideFilterParamHelper(FilterParamHelper filterParamHelper) {
        return filterParamHelper;
    }

    @Provides
    @Singleton
    IContainerHelper provideContainerHelper(ContainerHelper containerHelper) {
        // These eleven interface bindings let DataManager be built from interfaces alone.
        return containerHelper;
    }
}
