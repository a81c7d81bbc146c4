package com.obtenex.suspension_trainer.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.FadeListener;

/**
 * View animations of the exercise screen: the info drawer opens and closes by height, and the
 * options overlay crossfades with the normal overlay.
 */
public class AnimationUtils {

    private static final int SIZE_DURATION = 300;
    private static final int CROSSFADE_IN_DURATION = 300;

    private AnimationUtils() {
    }

    /**
     * Measures the view's wrap_content height, shows it and grows it from 0 to that height.
     */
    public static void expand(final View view) {
        // Measures at the parent's current width so wrapping text gets its final height. The
        // parent must already be laid out, or the width is 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        final int targetHeight = view.getMeasuredHeight();

        // Height 0 is set before VISIBLE so the view never shows a frame at full height.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        animator.setDuration(SIZE_DURATION);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Returns to WRAP_CONTENT so the view follows later content changes instead of
                // keeping the measured number.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Shrinks the view's height to 0, then hides it.
     */
    public static void collapse(final View view) {
        // Uses the last measured height. A view that was never measured gives 0 and is simply
        // hidden at the end.
        final int initialHeight = view.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, 0);
        animator.setDuration(SIZE_DURATION);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Reset after GONE, so no frame shows the view back at full height.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        animator.start();
    }

    /**
     * Fades the options overlay out and the normal overlay in over durationMs; the listener is told
     * when the fade starts and when it ends.
     */
    public static void crossfadeOut(final View normal, final View options, int durationMs, final FadeListener listener) {
        // The listener must be non-null. It is toggled once now and once when the options fade
        // ends.
        listener.toggleIsFading();
        normal.setAlpha(0f);
        normal.setVisibility(View.VISIBLE);
        // ViewPropertyAnimator keeps its listener between animations. Without null, the GONE
        // listener left by crossfadeIn would hide this view when its fade-in ends.
        normal.animate().alpha(1f).setDuration(durationMs).setListener(null);
        options.animate().alpha(0f).setDuration(durationMs).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                options.setVisibility(View.GONE);
                listener.toggleIsFading();
            }
        });
    }

    /**
     * Fades the options overlay in and the normal overlay out.
     */
    public static void crossfadeIn(final View normal, final View options) {
        options.setAlpha(0f);
        options.setVisibility(View.VISIBLE);
        // Null drops the GONE listener that crossfadeOut left on options.
        options.animate().alpha(1f).setDuration(CROSSFADE_IN_DURATION).setListener(null);
        normal.animate().alpha(0f).setDuration(CROSSFADE_IN_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                normal.setVisibility(View.GONE);
            }
        });
    }
}
