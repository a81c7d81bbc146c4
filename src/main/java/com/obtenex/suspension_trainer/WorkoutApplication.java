/*
 * Sets up process-wide services when the app starts and runs an app-open ad around activity
 * lifecycle events. onCreate first tries to update the security provider and build a TLS 1.2
 * context, then initializes Fresco, the Dagger component and the AppLovin SDK (muted). It then
 * registers lifecycle callbacks and requests the first ad. The callbacks share activityReferences
 * and isActivityChangingConfigurations: a 0→1 start count means the app came to the foreground,
 * which shows a ready ad or requests one. An activity created while the count is 0 leads to
 * handleAppOpening, which on launches after the first waits for the SDK and then shows or loads
 * the ad on the main thread.
 */
package com.obtenex.suspension_trainer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obtenex.suspension_trainer.utils.ApplovinAdUnitIds;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class WorkoutApplication extends MultiDexApplication {
    private WorkoutAppComponent mWorkoutAppComponent;
    /**
     * Assigned in onCreate, so getInstance returns null before the application's onCreate has run.
     */
    private static WorkoutApplication sInstance;
    /**
     * Defaults to false and is read and written only through isFemaleApp and setFemale.
     */
    private boolean mFemale;
    /**
     * Null until the first loadAppOpenAd, which replaces it with a new instance on every call that
     * gets past the isAdLoading check.
     */
    private MaxAppOpenAd appOpenAd = null;
    private boolean isAdLoading = false;
    private static final String PREFS_NAME = "AppInitialOpen";
    private static final String KEY_HAS_OPENED = "hasOpened";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // If Play services is missing or needs repair, the exception is only printed and
            // startup continues without the provider update or the TLS context.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException
                | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException
                | KeyManagementException e) {
            e.printStackTrace();
        }

        // Set before the component is built, so getInstance already returns this application for
        // the rest of onCreate, including during injection.
        sInstance = this;
        Fresco.initialize(this);
        // The app module receives this application as its context; inject(this) then fills this
        // application's injected members from the built component.
        mWorkoutAppComponent = DaggerWorkoutAppComponent.builder()
                .workoutAppModule(new WorkoutAppModule(this))
                .netModule(new NetModule())
                .build();
        mWorkoutAppComponent.inject(this);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The listener is empty, so readiness is observed elsewhere by polling isInitialized in
        // handleAppOpening.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
        AppLovinSdk.getInstance( this ).getSettings().setMuted( true );
registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only an activity created while none is started opens the app; later screens do not.
        if (activityReferences == 0 && !isActivityChangingConfigurations) handleAppOpening(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Pre-increment means only the 0→1 transition counts as entering the foreground. For
        // example, on rotation the stopped activity sets the flag to true and the count drops 1→0
        // with no background event, then the new instance raises it 0→1 with no foreground event.
        if (++activityReferences == 1 && !isActivityChangingConfigurations) {
            onEnterForeground();
        }
    }
    @Override
    public void onActivityStopped(Activity activity) {
        // The flag comes from whichever activity stopped last and stays until the next stop, so it
        // also affects the checks in onActivityCreated and onActivityStarted.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            onEnterBackground();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Do nothing
    }
});
        // This is the startup ad request; while it is pending, isAdLoading turns a
        // foreground-triggered loadAppOpenAd into a no-op.
        loadAppOpenAd();
    }
    /**
     * Runs when the app opens. The stored flag defaults to true, so the first call ever writes
     * false and does not show an ad.
     */
    private void handleAppOpening(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key reads as true, so the absence of the flag is what marks the first launch.
        boolean isFirstLaunch = prefs.getBoolean(KEY_HAS_OPENED, true);
        // The handler is bound to the main looper so the ad calls run on the main thread after the
        // worker thread finishes waiting.
        final Handler handler = new Handler(Looper.getMainLooper());

            if (isFirstLaunch) {


                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(KEY_HAS_OPENED, false);
                // apply writes asynchronously, and every later launch reads false here.
                editor.apply();

            }

        if(!isFirstLaunch){
            // The worker thread checks isInitialized and then sleeps 25 seconds between checks. If
            // the SDK is already up, the post happens at once; if not, the earliest show is about
            // 25 s later.
            Thread t = new Thread(() -> {
                AppLovinSdk sdk = AppLovinSdk.getInstance(WorkoutApplication.this);
                while (!sdk.isInitialized()) {
                    try {
                        Thread.sleep(25000); // Wait before checking again
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                handler.post(() -> {
                    // The not-ready branch calls loadAd on the existing instance directly, outside
                    // the isAdLoading guard in loadAppOpenAd.
                    if (appOpenAd.isReady()) {
                        appOpenAd.showAd();
                    } else{
                        appOpenAd.loadAd();
                    }
                });
            });
            t.start();
        }
    }

    private void onEnterTheAppOpening() {
        // App opened for the first time
        System.out.println("App opened for the first time.");
        // The request goes through loadAppOpenAd, so it is skipped while another load is marked in
        // progress.
        loadAppOpenAd();
    }

    /**
     * Both fields are shared by the lifecycle callbacks registered in onCreate and are only
     * touched from those callbacks.
     */
    private boolean isActivityChangingConfigurations = false;
    private int activityReferences = 0;

    /**
     * isAdLoading stops overlapping requests. It is cleared on load, display or a failed load, so
     * the next foreground event can request a new ad.
     */
    private void loadAppOpenAd() {
        if (isAdLoading) {
            return;
        }
        isAdLoading = true;
        ApplovinAdUnitIds ids = new ApplovinAdUnitIds(this);
        String adUnitId = ids.appOpenAdUnitIds();
        // The ad unit ID is logged at error level under the tag "adunitID".
        Log.e("adunitID",adUnitId);
        appOpenAd = new MaxAppOpenAd(adUnitId, this);

        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                isAdLoading = false;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                isAdLoading = false;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                isAdLoading = false;
            }

            // Display failure, click and hide leave isAdLoading unchanged; only the three
            // callbacks above clear it.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }
        });
        appOpenAd.loadAd();
    }
    private void onEnterForeground() {
        System.out.println("App enters foreground");
        // Right after showAd, the field is replaced by a fresh instance whose load starts at once,
        // unless a load is already marked in progress.
        if(appOpenAd != null && appOpenAd.isReady()){
            appOpenAd.showAd();
            loadAppOpenAd();
        }
        else {
                loadAppOpenAd();
        }

    }

    private void onEnterBackground() {
        System.out.println("App enters background");
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs after super so the base context is attached before the secondary
        // dex files are loaded.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public WorkoutAppComponent getWorkoutAppComponent() {
        return mWorkoutAppComponent;
    }

    public static WorkoutApplication getInstance() {
        return sInstance;
    }

    public static WorkoutApplication from(Context context) {
        // The cast throws ClassCastException if the process's application object is not a
        // WorkoutApplication.
        return (WorkoutApplication) context.getApplicationContext();
    }

    public boolean isFemaleApp() {
        return mFemale;
    }

    public void setFemale(boolean female) {
        mFemale = female;
    }
}
