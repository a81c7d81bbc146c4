package com.obtenex.suspension_trainer;

import com.danikula.videocache.HttpProxyCacheServer;
import com.obtenex.suspension_trainer.data.DataManager;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app-wide graph built in WorkoutApplication.onCreate. The screen components take it as a
 * dependency and get the one shared DataManager from it; the video players get the proxy cache.
 */
@Singleton
@Component(modules = {WorkoutAppModule.class, NetModule.class})
public interface WorkoutAppComponent {

    void inject(WorkoutApplication workoutApplication);

    // The binding is @Singleton, so every call returns the same DataManager.
    DataManager getDataManager();

    // Every call returns the one proxy that the helpers also use.
    HttpProxyCacheServer proxy();
}
