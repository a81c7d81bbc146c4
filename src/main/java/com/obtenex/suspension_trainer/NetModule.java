/*
 * Builds the network stack for the API. provideRetrofit combines the shared Gson and OkHttp client
 * with a base URL that getBaseUrl reads from the app's manifest meta-data through the
 * PackageManager. Each @Provides method is called through its factory and cached per component, so
 * one Retrofit, one Gson and one client serve every request.
 */
package com.obtenex.suspension_trainer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Supplies the Retrofit client for ObtenexApi: JSON through Gson, calls as RxJava 2 Observables.
 * The backend's root URL is the manifest meta-data value API_BASE_URL.
 */
@Module
public class NetModule {

    /**
     * This is a meta-data key, not a URL; the URL is the manifest value stored under this name.
     */
    static final String API_BASE_URL = "com.obtenex.suspension_trainer.API_BASE_URL";

    /**
     * Every model field names its snake_case key with @SerializedName.
     */
    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        // Connect, read and write each allow 30 seconds on their own. No whole-call deadline is
        // set, so a slow transfer that keeps making progress is not cut off.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Context context, Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(context))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    private static String getBaseUrl(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString(API_BASE_URL);
        } catch (PackageManager.NameNotFoundException e) {
            // Rewraps the checked exception as an unchecked one, so the @Provides method needs no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
