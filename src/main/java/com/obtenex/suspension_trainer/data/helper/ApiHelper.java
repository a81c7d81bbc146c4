/*
 * Maps each IApiHelper call onto one of the nested endpoint interfaces of ObtenexApi. Before
 * handing values on, it turns int ids into strings and puts "Bearer " in front of auth tokens. The
 * int-only overloads for audio, levels, workouts and exercises pass the workout-app domain to
 * their domain-taking overloads, so both forms share one request path. The only state is the
 * injected Retrofit instance, and the calls need no particular order.
 */
package com.obtenex.suspension_trainer.data.helper;

import com.obtenex.suspension_trainer.data.ObtenexApi;
import com.obtenex.suspension_trainer.data.model.AudioExerciseContainer;
import com.obtenex.suspension_trainer.data.model.AudioWorkouts;
import com.obtenex.suspension_trainer.data.model.CrossPromo;
import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.data.model.Discovery;
import com.obtenex.suspension_trainer.data.model.ExercisesCollection;
import com.obtenex.suspension_trainer.data.model.FilterList;
import com.obtenex.suspension_trainer.data.model.LevelsCollection;
import com.obtenex.suspension_trainer.data.model.SimpleResponse;
import com.obtenex.suspension_trainer.data.model.TrainerAudio;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.data.model.UserResponse;
import com.obtenex.suspension_trainer.data.model.WorkoutsCollection;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Thin wrapper over Retrofit: each call builds the endpoint proxy from its ObtenexApi interface
 * and returns the Observable unchanged. Nothing here subscribes, so no request is made until the
 * caller subscribes.
 */
public class ApiHelper implements IApiHelper {

    /**
     * Set once by the constructor and read by every request method; Retrofit.create is called anew
     * on each request instead of keeping the proxies.
     */
    private Retrofit mRetrofit;

    /**
     * Dagger supplies the Retrofit instance; ApiHelper_Factory calls this constructor with it.
     */
    @Inject
    public ApiHelper(Retrofit retrofit) {

        mRetrofit = retrofit;
    }

    /**
     * Domain used by the int-only overloads below. DOMAIN_TRAINING_PROGRAM is the other value the
     * domain-taking overloads can be given.
     */
    public static final String DOMAIN_WORKOUT_APP = "workout_apps";
    public static final String DOMAIN_TRAINING_PROGRAM = "training_programs";

    /**
     * The flag picks between two endpoint interfaces. True asks the app resource with a fixed id
     * string, and false asks the Android-app resource with a fixed package-name string, so neither
     * request uses a value from the caller.
     */
    @Override
    public Observable<Data> getData(boolean checkCurrentApp) {
        if(checkCurrentApp){
            return mRetrofit.create(ObtenexApi.ObtenexAppResource.class)
                    .getAppData("97");
        } else {
            return mRetrofit.create(ObtenexApi.ObtenexAndroidAppResource.class)
                    .getAppData("com.obtenex.ladder_drills");
        }
    }

    /**
     * Example: getAudio(5, 12) becomes getAudio("workout_apps", 5, 12), which sends "5" and "12"
     * as path strings.
     */
    @Override
    public Observable<TrainerAudio> getAudio(int appId, int id) {
        return getAudio(DOMAIN_WORKOUT_APP, appId, id);
    }


    @Override
    public Observable<LevelsCollection> getLevelsCollection(int appId) {
        return getLevelsCollection(DOMAIN_WORKOUT_APP, appId);
    }

    @Override
    public Observable<WorkoutsCollection> getWorkoutsCollection(int appId) {
        return getWorkoutsCollection(DOMAIN_WORKOUT_APP, appId);
    }

    @Override
    public Observable<ExercisesCollection> getExercisesCollection(int appId) {
        return getExercisesCollection(DOMAIN_WORKOUT_APP, appId);
    }

    /**
     * Ids are converted with String.valueOf, so 7 goes out as "7". The domain, such as one of the
     * DOMAIN_ constants, is passed through unchanged.
     */
    @Override
    public Observable<TrainerAudio> getAudio(String domain, int appId, int id) {
        return mRetrofit.create(ObtenexApi.ObtenexTrainerAudioResource.class)
                .getAudio(domain, String.valueOf(appId), String.valueOf(id));
    }

    @Override
    public Observable<LevelsCollection> getLevelsCollection(String domain, int appId) {
        return mRetrofit.create(ObtenexApi.ObtenexLevelsResource.class)
                .getLevels(domain, String.valueOf(appId));
    }

    @Override
    public Observable<WorkoutsCollection> getWorkoutsCollection(String domain, int appId) {
        return mRetrofit.create(ObtenexApi.ObtenexWorkoutsResource.class)
                .getWorkouts(domain, String.valueOf(appId));
    }

    @Override
    public Observable<ExercisesCollection> getExercisesCollection(String domain, int appId) {
        return mRetrofit.create(ObtenexApi.ObtenexExercisesResource.class)
                .getExercises(domain,String.valueOf(appId));
    }

    /**
     * The User object is handed to the registration endpoint as given; login below does the same
     * with its own endpoint.
     */
    @Override
    public Observable<UserResponse> registerUser(User user) {
        return mRetrofit.create(ObtenexApi.ObtenexRegistrationResource.class)
                .registerUser(user);
    }

    @Override
    public Observable<UserResponse> loginUser(User user) {
        return mRetrofit.create(ObtenexApi.ObtenexLoginResource.class)
                .loginUser(user);
    }

    /**
     * The caller passes the bare token and the scheme is added here, so "abc" is sent as "Bearer
     * abc".
     */
    @Override
    public Observable<UserResponse> checkSubscription(String authToken) {
        return mRetrofit.create(ObtenexApi.ObtenexCheckSubscriptionResource.class)
                .checkSubscription("Bearer " + authToken);
    }

    /**
     * Same Bearer prefix as the one-argument form, plus a device-id request body, sent through a
     * separate endpoint interface.
     */
    @Override
    public Observable<UserResponse> checkSubscription(
            String authToken, User.DeviceIdRequest request) {

        return mRetrofit.create(ObtenexApi.ObtenexCheckSubscriptionWithDeviceResource.class)
                .checkSubscription("Bearer " + authToken, request);
    }

    @Override
    public Observable<Discovery> getDiscoveryApps() {
        return mRetrofit.create(ObtenexApi.ObtenexDiscoveryResource.class)
                .getDiscoveryApps();
    }

    @Override
    public Observable<SimpleResponse> resetPassword(User user) {
        return mRetrofit.create(ObtenexApi.ObtenexResetPasswordResource.class)
                .resetPassword(user);
    }

    /**
     * appId arrives as a string and is passed through as given, unlike the int-taking calls, which
     * convert their ids here.
     */
    @Override
    public Observable<Data> getLastUpdated(String appId) {
        return mRetrofit.create(ObtenexApi.ObtenexCheckLastUpdatedResource.class)
                .getLastUpdated(appId);
    }

    /**
     * Sends the Bearer-prefixed token together with the given User object.
     */
    @Override
    public Observable<UserResponse> updatePurchase(String authToken, User purchaseUser) {
        return mRetrofit.create(ObtenexApi.ObtenexUpdatePurchaseResource.class)
                .updatePurchase("Bearer " + authToken, purchaseUser);
    }

    @Override
    public Observable<AudioWorkouts> getAudioWorkouts(String categoryId) {
        return mRetrofit.create(ObtenexApi.ObtenexGetAudioWorkouts.class)
                .getAudioWorkouts(categoryId);
    }

    @Override
    public Observable<AudioExerciseContainer> getAudioExercise(String audioWorkoutId, String categoryId) {
        return mRetrofit.create(ObtenexApi.ObtenexGetAudioExercise.class)
                .getAudioExercise(audioWorkoutId, categoryId);
    }

    /**
     * The FilterList is handed to the library-exercises endpoint unchanged.
     */
    @Override
    public Observable<ExercisesCollection> getLibraryExercises(FilterList filterList) {
        return mRetrofit.create(ObtenexApi.ObtenexGetLibraryExercises.class)
                .getExercises(filterList);
    }

    /**
     * Same int-to-string conversion as the collection calls; the home-screen images and
     * filter-collection calls below follow it too.
     */
    @Override
    public Observable<CrossPromo> getCrossPromoStatus(int appId) {
        return mRetrofit.create(ObtenexApi.ObtenexCheckCrossPromoResource.class)
                .getCrossPromoStatus(String.valueOf(appId));
    }

    @Override
    public Observable<Data.WorkoutApp> getHomeScreenImageCollection(int appId) {
        return mRetrofit.create(ObtenexApi.ObtenexGetHomeScreenImagesResource.class)
                .getHomeScreenImages(String.valueOf(appId));
    }

    @Override
    public Observable<Data.WorkoutApp> getTrainingPrograms(int appId) {
        // Unlike the other id calls, appId is passed through as an int, not converted to a string
        // here.
        return mRetrofit.create(ObtenexApi.ObtenexAppTrainingPrograms.class)
                .getTrainingPrograms(appId);
    }

    @Override
    public Observable<Data.FilterCollection> getFilterCollection(int appId) {
        return mRetrofit.create(ObtenexApi.ObtenexGetLibraryFiltersResource.class)
                .getFilterCollection(String.valueOf(appId));
    }
}
