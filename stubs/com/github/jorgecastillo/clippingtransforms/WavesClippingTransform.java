// Stand-in for the FillableLoaders library's WavesClippingTransform, which no package registry
// serves. Own code, written for the app's bottle loader: clips the canvas to the area below a sine
// wave whose level rises from the bottom (fill phase 0) to the top (fill phase 1).
package com.github.jorgecastillo.clippingtransforms;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

public class WavesClippingTransform implements ClippingTransform {
    private static final int STEPS = 24;
    private final Path mWave = new Path();

    @Override
    public void transform(Canvas canvas, float currentFillPhase, View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        float phase = Math.max(0f, Math.min(1f, currentFillPhase));
        float level = height * (1f - phase);
        float amplitude = height / 40f;
        // The wave moves sideways as the fill rises.
        double shift = phase * 4 * Math.PI;
        mWave.reset();
        mWave.moveTo(0, height);
        for (int i = 0; i <= STEPS; i++) {
            float x = width * i / (float) STEPS;
            float y = level + (float) (amplitude * Math.sin(shift + 2 * Math.PI * i / STEPS));
            mWave.lineTo(x, y);
        }
        mWave.lineTo(width, height);
        mWave.close();
        canvas.clipPath(mWave);
    }
}
