package com.obtenex.suspension_trainer.ui.screens.onboarding;

/**
 * Watchdog posted when the startup chain begins: it runs if the chain has not finished in time and
 * reports the last step that was reached.
 */
public interface OnboardingCheck extends Runnable {

    /**
     * Called as each step begins, so a later run names the step that stalled.
     */
    void setStuckProcess(OnboardingActivity.ProcessType process);
}
