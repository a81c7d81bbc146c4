/*
 * Runs the startup sequence before the main screen. It checks when the app data was last updated
 * and fetches data, forcing a refresh when the presenter says so. It then applies the gender theme
 * and either shows the onboarding fragment for first-time users or goes straight to the
 * subscription check. Two completions, the subscription check and fetchComplete, are tracked with
 * flags, and launchMain opens MainScreenActivity only once both are true. A delayed watchdog
 * runnable records the last reported stage and logs a non-fatal report if the activity has not
 * been destroyed within the timeout.
 */
package com.obtenex.suspension_trainer.ui.screens.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.BasePurchaseActivity;
import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenActivity;
import com.obtenex.suspension_trainer.ui.screens.onboarding.fragment.OnboardingFragment;
import com.obtenex.suspension_trainer.utils.DateTimeUtils;

import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

public class OnboardingActivity extends BasePurchaseActivity implements OnboardingContract.View {

    /*
     * Start injection code
     * ========================================================================
     */

    /*
     * Injection required by Dagger2
     * =============================
     */
    private OnboardingComponent mComponent;

    /**
     * Filled by the component's inject call in onCreate; because that provider is cached, this
     * stays the same object for the component's lifetime.
     */
    @Inject
    OnboardingContract.Presenter mPresenter;

    LinearLayout mProgress;

    /**
     * Set once the watchdog has fired; after that, stage updates are ignored and killCheck skips
     * removing the callback.
     */
    private boolean mIsLongOnboarding = false;
    /**
     * mIsFetched and mIsDoneOnboarding gate launchMain; each is set by a different callback and
     * both must be true.
     */
    private boolean mIsFetched = false;
    private boolean mIsDoneOnboarding = false;
    /**
     * Remembers forceUpdate's decision so startSecondaryFetch refetches levels after a forced
     * update.
     */
    private boolean mShouldUpdate = false;
    /**
     * 45000 ms, so the watchdog fires 45 seconds after initializeUi posts it.
     */
    private static int LONG_ONBOARDING_LENGTH = 45000;
    private Handler mLongOnboardingCheckHandler;
    private OnboardingCheck mLongOnboardingCheck = new OnboardingCheck() {

        // Stage reported if the watchdog fires before any other stage is recorded.
        ProcessType mStuckProcess = ProcessType.UPDATE;
        @Override
        public void run() {
            mIsLongOnboarding = true;
            Log.e("ONBOARDING PROCESS", "LONG ONBOARDING");
            // Logged as a non-fatal Throwable so the stuck stage appears in crash reports without
            // crashing the app.
            Crashlytics.logException(new Throwable("Long Process: " + mStuckProcess.toString()));
            mIsLongOnboarding = true;
        }

        @Override
        public void setStuckProcess(ProcessType process) {
            Log.e("ONBOARDING PROCESS", process.toString());
            mStuckProcess = process;
        }
    };
    /*
     * Above this line should be the only unique code for each class that needs Dagger2 injection
     * ==========================================================================================
     * End injection code
     */

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_onboarding);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Begin Dagger Setup
        //Component used for managing all injection code
        mComponent = DaggerOnboardingComponent.builder()
                .workoutAppComponent(((WorkoutApplication)getApplicationContext()).getWorkoutAppComponent())
                .onboardingModule(new OnboardingModule(this))
                .build();

        // Bind Views
        mProgress = findViewById(R.id.onboarding_progress);

        // Inject this activity
        getOnboardingComponent().inject(this);

        /*
         * End Dagger Setup
         * ============================================================
         */
        // Bind Presenter
        mPresenter.attachView(this);
        // The same presenter also serves as the purchase presenter for the base class.
        setPurchasePresenter(mPresenter);
    }

    //Allows access to Component for manually injecting new Fragments.
    public OnboardingComponent getOnboardingComponent(){
        return mComponent;
    }

    @Override
    protected void initializeUi() {
        mLongOnboardingCheckHandler = new Handler();
        // The watchdog is posted here and only removed in killCheck, so the 45-second window
        // covers the whole sequence up to the finish() in launchMain.
        mLongOnboardingCheckHandler.postDelayed(mLongOnboardingCheck, LONG_ONBOARDING_LENGTH);
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
        }
        // The result decides whether the data fetch is forced: getShouldUpdate receives the date
        // format and the stored last-updated date formatted with it.
        mPresenter.getLastUpdated(new DisposableObserver<Data>() {
            @Override
            public void onNext(Data data) {
                // Check if we need to force update all data.
                forceUpdate(mPresenter.getShouldUpdate(
                        getString(R.string.UTC_date_format),
                        DateTimeUtils.formatDate(getString(R.string.UTC_date_format), data.getWorkoutApp().getLastUpdated())
                ));
            }

            @Override
            public void onError(Throwable e) {
                // No retry happens on failure, so forceUpdate is not reached, the progress view
                // stays visible and the watchdog eventually fires.
                Log.e("GET FORCE UPDATE", "FAILED: " + e.toString());
                Crashlytics.logException(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /* Start Framework Methods
     * =====================================================================================
     */

    @Override
    public void startOnboardingFlow()
    {
        // First run hides the progress, stores the default program as the selection and shows the
        // onboarding fragment; returning users go straight to the subscription check.
        if (!mPresenter.checkHasOnboarded())
        {
            mProgress.setVisibility(View.GONE);
            mPresenter.saveProgramSelection(mPresenter.getDefaultProgram());
            // commitAllowingStateLoss avoids IllegalStateException when this runs from an async
            // callback after the activity's state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_base_content, OnboardingFragment.newInstance())
                    .commitAllowingStateLoss();
        }
        else
        {
            onNavigationFinished();
        }
        // Runs in both branches, so the secondary fetch overlaps with onboarding or the
        // subscription check.
        startSecondaryFetch();
    }

    public void onNavigationFinished()
    {
        // Onboarding is marked done before the subscription check, so a later launch takes the
        // returning-user branch.
        mPresenter.setHasOnboarded();
        onUpdateOnboardingCheck(ProcessType.SUBSCRIPTION);
        // Removes any OnboardingFragment present; on the returning-user path none was added and
        // the loop does nothing.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnboardingFragment) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        mProgress.setVisibility(View.VISIBLE);
        mPresenter.checkSubscription();
    }

    @Override
    public void onSubscriptionChecked()
    {
        // Example: if fetchComplete arrived first, its launchMain call returned without action,
        // and this call now finds both flags true and starts the main screen.
        mIsDoneOnboarding = true;
        launchMain();
    }

    public void onInitialFetchComplete(Data data)
    {
        boolean female = data.getWorkoutApp().isFemale();
        // The theme follows the fetched data's isFemale flag, and the same value is stored on the
        // application.
        setTheme(female ? R.style.AppTheme_Female : R.style.AppTheme_Male);
        ((WorkoutApplication)getApplication()).setFemale(female);
    }

    private void launchMain() {
        // Once fetch has completed and onboarding is complete, launch main
        if (mIsDoneOnboarding && mIsFetched) {
            Intent intent = new Intent(OnboardingActivity.this, MainScreenActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void forceUpdate(boolean shouldUpdate) {
        // The watchdog stage becomes DATA for a forced refresh and SKIP_UPDATE otherwise.
        if (shouldUpdate) {
            onUpdateOnboardingCheck(ProcessType.DATA);
        } else {
            onUpdateOnboardingCheck(ProcessType.SKIP_UPDATE);
        }
        // Must be set before getData, because the onNext below calls startOnboardingFlow, whose
        // startSecondaryFetch reads this flag.
        mShouldUpdate = shouldUpdate;
        mPresenter.getData(shouldUpdate, new DisposableObserver<Data>() {
            @Override
            public void onNext(Data data) {
                // Data is saved and the theme applied before the onboarding flow starts.
                mPresenter.saveData(data);
                onInitialFetchComplete(data);
                startOnboardingFlow();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("FORCE UPDATE", e.toString());
                // On failure only a toast is shown, and startOnboardingFlow is not called.
                Toast.makeText(OnboardingActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending watchdog so it cannot log after the activity is gone; the finish()
        // in launchMain leads here.
        killCheck();
    }

    public void killCheck() {
        // When the watchdog has already fired there is nothing to remove, and the flag is reset
        // either way.
        if (mLongOnboardingCheckHandler != null && !mIsLongOnboarding) {
            mLongOnboardingCheckHandler.removeCallbacks(mLongOnboardingCheck);
        }
        mIsLongOnboarding = false;
    }

    public void onUpdateOnboardingCheck(ProcessType process) {
        // Stage changes are dropped before initializeUi creates the handler and after the watchdog
        // fires, so the report keeps the stage current at the moment of the timeout.
        if (mLongOnboardingCheckHandler != null && !mIsLongOnboarding) {
            mLongOnboardingCheck.setStuckProcess(process);
        }
    }

    @Override
    public void fetchComplete() {
        // Marks the secondary fetch done, and launchMain then proceeds only if the subscription
        // check has also finished.
        mPresenter.loadTrainingProgram();
        mIsFetched = true;
        launchMain();
    }

    @Override
    public void fetchFailed() {

    }

    /**
     * Lets callers holding the view contract report a stage, under the same rules as
     * onUpdateOnboardingCheck.
     */
    @Override
    public void updateOnboardingCheck(ProcessType process) { onUpdateOnboardingCheck(process); }

    // A successful result for request 23551 advances the onboarding fragment.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 23551 && resultCode == RESULT_OK) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof OnboardingFragment) {
                    ((OnboardingFragment)fragment).clickBottomButton();
                }
            }
        }
    }

    private void startSecondaryFetch() {
	    // If the date for workoutApp was the same as last time AND overridden levels are persisted, then we don't need to update levels.
        if (mShouldUpdate || mPresenter.areLevelsNotPersisted()) {
            mPresenter.getLevels();
        } else {
            mPresenter.checkCrossPromotion();
        }
    }

    /* Simple enum for displaying where the hang was occurring.
     */
    public enum ProcessType {
        /**
         * UPDATE is the watchdog's starting stage; SKIP_UPDATE, DATA and SUBSCRIPTION are set
         * within this class, while any value, including DISCOVERY and LEVELS, can arrive through
         * updateOnboardingCheck.
         */
        UPDATE,
        SKIP_UPDATE,
        DATA,
        DISCOVERY,
        LEVELS,
        SUBSCRIPTION
    }
}
