package com.obtenex.suspension_trainer.ui.screens.onboarding.fragment;

/**
 * Steps of the intro that OnboardingFragment reports to the pager adapter, which owns the logo and
 * the first page's texts.
 */
public interface OnboardingBackgroundUpdateListener {

    /**
     * The background images have been shown; the logo moves to its place.
     */
    void onBackgroundUpdated();

    /**
     * The background has faded out; the first page's title and text appear.
     */
    void onBackgroundFadeOut();
}
