package com.obtenex.suspension_trainer.ui.screens.onboarding;

import android.view.animation.Interpolator;

/**
 * Provides round-trip transition interpolator
 */
public class RoundTripInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // One full sine period: 0 at input 0, peak 1 at 0.25, back to 0 at 0.5, -1 at 0.75, 0 at
        // 1.
        return (float) Math.sin(2 * input * Math.PI);
    }
}
