package com.obtenex.suspension_trainer.ui.screens.onboarding;

import com.obtenex.suspension_trainer.base.BasePurchaseContract;
import com.obtenex.suspension_trainer.data.model.Data;

import io.reactivex.observers.DisposableObserver;

/**
 * The startup chain: last-updated date, app data, first-run intro, subscription check, and the
 * secondary fetch (levels or cross promotion).
 */
public interface OnboardingContract {

    interface View extends BasePurchaseContract.View {

        void startOnboardingFlow();

        /**
         * Called when the subscription check has ended, also when it failed.
         */
        void onSubscriptionChecked();

        void forceUpdate(boolean shouldUpdate);

        /**
         * Called when the secondary fetch has ended, also when a step of it failed.
         */
        void fetchComplete();

        void fetchFailed();

        void updateOnboardingCheck(OnboardingActivity.ProcessType process);
    }

    interface Presenter extends BasePurchaseContract.Presenter<View> {

        /**
         * The caller supplies the observer and so decides what follows the result; the presenter
         * subscribes it on io and delivers on the main thread.
         */
        void getLastUpdated(DisposableObserver<Data> observer);

        boolean getShouldUpdate(String utcFormat, String formattedServerDate);

        void getData(boolean shouldUpdate, DisposableObserver<Data> observer);

        void saveData(Data data);

        boolean checkHasOnboarded();

        void setHasOnboarded();

        int getDefaultProgram();

        void saveProgramSelection(int trainingProgramId);

        void checkSubscription();

        /**
         * The name is negative: true means the levels still have to be fetched.
         */
        boolean areLevelsNotPersisted();

        /**
         * Always ends in fetchComplete by way of checkCrossPromotion, even when the levels fail.
         */
        void getLevels();

        void checkCrossPromotion();

        void loadTrainingProgram();
    }
}
