/*
 * Declares the network calls, each returning an RxJava Observable of a model type, with ApiHelper
 * as the implementation. Content calls come in two shapes, int-id overloads and overloads that
 * take a path domain. Several user calls take a bare auth token, and the implementation adds the
 * "Bearer " prefix to it.
 */
package com.obtenex.suspension_trainer.data.helper;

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

public interface IApiHelper {

    /**
     * The flag chooses between two endpoints; in ApiHelper neither request carries an id from the
     * caller.
     */
    Observable<Data> getData(boolean checkCurrentApp);

    /**
     * The int-only forms fix the domain; ApiHelper uses its DOMAIN_WORKOUT_APP value.
     */
    Observable<TrainerAudio> getAudio(int appId, int id);

    Observable<LevelsCollection> getLevelsCollection(int appId);

    Observable<WorkoutsCollection> getWorkoutsCollection(int appId);

    Observable<ExercisesCollection> getExercisesCollection(int appId);

    /**
     * domain is the path segment choosing the resource family, such as
     * ApiHelper.DOMAIN_WORKOUT_APP or DOMAIN_TRAINING_PROGRAM.
     */
    Observable<TrainerAudio> getAudio(String domain, int appId, int id);

    Observable<LevelsCollection> getLevelsCollection(String domain, int appID);

    Observable<WorkoutsCollection> getWorkoutsCollection(String domain, int appId);

    Observable<ExercisesCollection> getExercisesCollection(String domain, int appId);

    Observable<UserResponse> registerUser(User user);

    Observable<UserResponse> loginUser(User user);

    /**
     * authToken is the bare token, without the scheme prefix.
     */
    Observable<UserResponse> checkSubscription(String authToken);

    Observable<UserResponse> checkSubscription(String authToken, User.DeviceIdRequest request);

    Observable<Discovery> getDiscoveryApps();

    Observable<SimpleResponse> resetPassword(User user);

    /**
     * Takes the app id as a string, unlike the int-taking calls.
     */
    Observable<Data> getLastUpdated(String appId);

    /**
     * Takes the bare token and the User object sent as the request body.
     */
    Observable<UserResponse> updatePurchase(String authToken, User mUser);

    Observable<AudioWorkouts> getAudioWorkouts(String categoryId);

    Observable<AudioExerciseContainer> getAudioExercise(String audioWorkoutId, String categoryId);

    /**
     * The FilterList chooses which library exercises are returned.
     */
    Observable<ExercisesCollection> getLibraryExercises(FilterList filterList);

    Observable<CrossPromo> getCrossPromoStatus(int appId);

    Observable<Data.WorkoutApp> getHomeScreenImageCollection(int appId);

    /**
     * Sends appId, as an int, to the training-programs endpoint.
     */
    Observable<Data.WorkoutApp> getTrainingPrograms(int appId);

    Observable<Data.FilterCollection> getFilterCollection(int appId);
}
