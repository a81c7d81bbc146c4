/*
 * Checks that OnboardingPresenter still calls its view back when every backend request fails.
 * setUp closes the backend's default port, builds the presenter on the app's DataManager with a
 * fresh CompositeDisposable, and attaches a view that appends each callback to mCalls. Each test
 * starts one presenter step, runs the main looper until enough calls have arrived, then compares
 * the whole ordered list.
 */
package com.obtenex.suspension_trainer.ui.screens.onboarding;

import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.data.model.UserResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StandInBackend;
import io.reactivex.disposables.CompositeDisposable;

import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * The presenter's error branches: with no backend each step still calls the view back, so the
 * startup chain reaches the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingPresenterErrorTest {

    /**
     * Callback names in arrival order. updateOnboardingCheck adds its ProcessType name instead,
     * and the purchase and anonymous-user callbacks add nothing.
     */
    private final List<String> mCalls = new ArrayList<>();
    private OnboardingPresenter mPresenter;

    @Before
    public void setUp() throws Exception {
        // Starting and at once stopping the backend leaves its default port closed, so the
        // presenter's requests fail to connect. A port held by another run makes start throw here,
        // since nothing retries.
        StandInBackend.start(StandInBackend.DEFAULT_PORT).stop();
        WorkoutApplication app = (WorkoutApplication) RuntimeEnvironment.getApplication();
        mPresenter = new OnboardingPresenter(app.getWorkoutAppComponent().getDataManager(), new CompositeDisposable());
        mPresenter.attachView(new OnboardingContract.View() {
            @Override public void startOnboardingFlow() { mCalls.add("startOnboardingFlow"); }
            @Override public void onSubscriptionChecked() { mCalls.add("onSubscriptionChecked"); }
            @Override public void forceUpdate(boolean shouldUpdate) { mCalls.add("forceUpdate"); }
            @Override public void fetchComplete() { mCalls.add("fetchComplete"); }
            @Override public void fetchFailed() { mCalls.add("fetchFailed"); }
            @Override public void updateOnboardingCheck(OnboardingActivity.ProcessType process) { mCalls.add(process.name()); }
            @Override public void onPurchaseUpdated(boolean signInRequired) { }
            @Override public void onAnonymousUserCreated() { }
            @Override public void onAnonymousUserFailed() { }
            @Override public void onAnonymousUserFailed(UserResponse.ErrorType errorType) { }
        });
    }

    private void waitForCalls(int count) {
        waitUntil(() -> mCalls.size() >= count);
    }

    @Test
    public void failedSubscriptionCheckStillReportsTheCheckAsDone() throws Exception {
        mPresenter.checkSubscription();
        waitForCalls(1);
        assertEquals(Arrays.asList("onSubscriptionChecked"), mCalls);
    }

    @Test
    public void failedLevelsAndCrossPromoStillCompleteTheFetch() throws Exception {
        mPresenter.getLevels();
        // Waits for four entries. The levels step reports LEVELS and then fetchFailed, and the
        // cross promo step still ends in DISCOVERY and fetchComplete.
        waitForCalls(4);
        assertEquals(Arrays.asList("LEVELS", "fetchFailed", "DISCOVERY", "fetchComplete"), mCalls);
    }
}
