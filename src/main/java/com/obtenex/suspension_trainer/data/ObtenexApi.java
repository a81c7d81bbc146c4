/*
 * Groups the Retrofit endpoint interfaces, one per backend route, and each method returns an
 * RxJava Observable of a response model. Retrofit fills each {placeholder} from the @Path argument
 * of the same name and serializes @Body arguments into the request body. It sends
 * @Header("Authorization") values as that header. The outer class has no members of its own and
 * only namespaces the interfaces. Paths starting with "/" resolve from the root of the base URL's
 * host, while paths without it resolve relative to the base URL's path.
 */
package com.obtenex.suspension_trainer.data;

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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class ObtenexApi {

    public interface ObtenexAppResource {
        /**
         * {id} is filled from workoutAppId, so "42" requests /api/v1/workout_apps/42.
         */
        @GET("/api/v1/workout_apps/{id}")
        Observable<Data> getAppData(@Path("id") String workoutAppId);
    }

    public interface ObtenexAppTrainingPrograms {
        /**
         * This path has no leading slash, so it is appended to the base URL's own path instead of
         * the host root. The int appId is turned into its decimal text.
         */
        @GET("api/v1/workout_apps/{appId}/training_program_by_workout_app")
        Observable<Data.WorkoutApp> getTrainingPrograms(@Path("appId") int appId);
    }

    public interface ObtenexAndroidAppResource {
        /**
         * This uses the same Data model as ObtenexAppResource but is keyed by an Android app id on
         * a different route.
         */
        @GET("/api/v1/android_workout_app/{android_app_id}")
        Observable<Data> getAppData(@Path("android_app_id") String androidWorkoutAppId);
    }

    public interface ObtenexTrainerAudioResource {
        /**
         * Three segments are filled in order. For root "a", app "7" and trainer "3", the request
         * goes to /api/v1/a/7/audio_by_trainer/3.
         */
        @GET("/api/v1/{root}/{app_id}/audio_by_trainer/{trainer_id}")
        Observable<TrainerAudio> getAudio(@Path("root") String root, @Path("app_id") String workoutAppId, @Path("trainer_id") String trainerId);
    }

    public interface ObtenexLevelsResource {
        /**
         * The root segment is chosen by the caller, so the same method can reach levels under
         * different parent collections.
         */
        @GET("/api/v1/{root}/{app_id}/levels")
        Observable<LevelsCollection> getLevels(@Path("root") String root, @Path("app_id") String workoutAppId);
    }

    public interface ObtenexWorkoutsResource {
        @GET("/api/v1/{root}/{app_id}/workouts")
        Observable<WorkoutsCollection> getWorkouts(@Path("root") String root, @Path("app_id") String workoutAppId);
    }

    public interface ObtenexExercisesResource {
        @GET("/api/v1/{root}/{app_id}/exercises")
        Observable<ExercisesCollection> getExercises(@Path("root") String root, @Path("app_id") String workoutAppId);
    }

    public interface ObtenexRegistrationResource {
        /**
         * The User object is serialized as the POST body, and the reply is a UserResponse carrying
         * a status.
         */
        @POST("/api/v1/users/register")
        Observable<UserResponse> registerUser(@Body User user);
    }

    public interface ObtenexLoginResource {
        @POST("/api/v1/users/login")
        Observable<UserResponse> loginUser(@Body User user);
    }

    public interface ObtenexUpdatePurchaseResource {
        /**
         * The header value is sent unchanged, so the caller must supply the full Authorization
         * value; BasePurchasePresenter passes the access token as it is.
         */
        @POST("/api/v1/users/purchase")
        Observable<UserResponse> updatePurchase(@Header("Authorization") String authorization, @Body User user);
    }

    public interface ObtenexCheckSubscriptionResource {
        /**
         * This GET shares its path with the POST below, which adds a device-id body; the HTTP
         * method chooses which one the server handles.
         */
        @GET("/api/v1/users/check_subscription")
        Observable<UserResponse> checkSubscription(@Header("Authorization") String authorization);
    }

    public interface ObtenexCheckSubscriptionWithDeviceResource {
        @POST("/api/v1/users/check_subscription")
        Observable<UserResponse> checkSubscription(@Header("Authorization") String authorization, @Body User.DeviceIdRequest deviceIdRequest);
    }

    public interface ObtenexDiscoveryResource {
        @GET("/api/v1/categories/discovery_apps/android")
        Observable<Discovery> getDiscoveryApps();
    }

    public interface ObtenexResetPasswordResource {
        @POST("/api/v1/users/reset_password")
        Observable<SimpleResponse> resetPassword(@Body User user);
    }

    public interface ObtenexCheckLastUpdatedResource {
        @GET("/api/v1/workout_apps/{app_id}/last_updated")
        Observable<Data> getLastUpdated(@Path("app_id") String workoutAppId);
    }

    public interface ObtenexGetAudioWorkouts {
        /**
         * {workout_id} is filled into the categories path, and the route always ends in
         * audio_workouts/beats.
         */
        @GET("/api/v1/categories/{workout_id}/audio_workouts/beats")
        Observable<AudioWorkouts> getAudioWorkouts(@Path("workout_id") String workoutId);
    }

    public interface ObtenexGetAudioExercise {
        /**
         * The exercise id comes before the workout id in the path, so swapping the arguments
         * requests a different resource.
         */
        @GET("/api/v1/audio_workouts/{exercise_id}/{workout_id}")
        Observable<AudioExerciseContainer> getAudioExercise(@Path("exercise_id") String exerciseId, @Path("workout_id") String workoutId);
    }

    public interface ObtenexGetLibraryExercises {
        /**
         * The filter list goes as a POST body, not as query parameters.
         */
        @POST("/api/v1/exercises/filter")
        Observable<ExercisesCollection> getExercises(@Body FilterList filterList);
    }

    public interface ObtenexCheckCrossPromoResource {
        @GET("/api/v1/workout_apps/{app_id}/cross_promo_info")
        Observable<CrossPromo> getCrossPromoStatus(@Path("app_id") String appId);
    }

    public interface ObtenexGetHomeScreenImagesResource {
        /**
         * The training program id, not the app id, keys this route and the library-filters route
         * below.
         */
        @GET("/api/v1/training_programs/{training_program_id}/home_screen_image_collection")
        Observable<Data.WorkoutApp> getHomeScreenImages(@Path("training_program_id") String trainingProgramId);
    }

    public interface ObtenexGetLibraryFiltersResource {
        @GET("/api/v1/training_programs/{training_program_id}/library_filters")
        Observable<Data.FilterCollection> getFilterCollection(@Path("training_program_id") String trainingProgramId);
    }
}
