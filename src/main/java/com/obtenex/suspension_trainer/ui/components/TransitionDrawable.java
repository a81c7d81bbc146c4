package com.obtenex.suspension_trainer.ui.components;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

/**
 * A layer drawable that shows one layer at a time and moves to the next layer with a fade; unlike
 * the platform TransitionDrawable it handles any number of layers.
 */
public class TransitionDrawable extends LayerDrawable {

    private boolean mCrossFade;
    /**
     * Layer indexes. Both start at 0, so the first layer shows alone at full alpha.
     */
    private int mFrom = 0;
    private int mTo = 0;
    private long mStartTime;
    private int mDuration;
    private boolean mRunning;

    public TransitionDrawable(Drawable[] layers) {
        // Layers are mutated before LayerDrawable takes them, so every stored layer is the mutated
        // one.
        super(mutate(layers));
    }

    private static Drawable[] mutate(Drawable[] layers) {
        // Each layer gets its own alpha, so the drawables must not share state with others.
        for (int i = 0; i < layers.length; i++) {
            // mutate() may return another instance, so the slot is replaced. The caller's array is
            // changed in place.
            layers[i] = layers[i].mutate();
        }
        return layers;
    }

    /**
     * True fades the current layer out while the next fades in; false draws the next one over
     * the current one.
     */
    public void setCrossFadeEnabled(boolean enabled) {
        mCrossFade = enabled;
    }

    /**
     * Starts the move from the current layer to the next one; on the last layer it does nothing.
     */
    public void startTransition(int durationMs) {
        // With 3 layers, calls go 0→1, then 1→2, and later calls are ignored.
        if (mTo + 1 >= getNumberOfLayers()) {
            return;
        }
        // A call during a running fade drops the old source at once; the previous target becomes
        // the new source.
        mFrom = mTo;
        mTo = mTo + 1;
        mDuration = durationMs;
        // This uses the same clock as draw(), so elapsed time is measured consistently.
        mStartTime = SystemClock.uptimeMillis();
        mRunning = true;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float progress = 1f;
        if (mRunning) {
            // A duration of 0 or less ends at once. For example, 300ms with 150ms elapsed gives
            // 0.5, and each layer gets alpha 127 under cross-fade.
            progress = mDuration > 0 ? Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) mDuration) : 1f;
            if (progress >= 1f) {
                mRunning = false;
            }
        }
        Drawable from = getDrawable(mFrom);
        Drawable to = getDrawable(mTo);
        // from equals to before any transition (both 0). At progress 1 only the target is drawn.
        if (from != to && progress < 1f) {
            from.setAlpha(mCrossFade ? (int) (255 * (1f - progress)) : 255);
            from.draw(canvas);
        }
        // At progress 1 this is (int)(255 * 1f) = 255, fully opaque.
        to.setAlpha((int) (255 * progress));
        to.draw(canvas);
        // Asks for another frame until progress reaches 1.
        if (mRunning) {
            invalidateSelf();
        }
    }
}
