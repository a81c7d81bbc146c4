package com.obtenex.suspension_trainer.ui.screens.onboarding.fragment;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The two logo animations of the intro.
 */
public class OnboardingAnimationUtils {

    private OnboardingAnimationUtils() {
    }

    /**
     * Shows the logo in the middle of its page and tints it from fromColor to toColor.
     */
    public static void changeLogoColor(SimpleDraweeView logo, int durationMs, int fromColor, int toColor,
                                       Animator.AnimatorListener listener) {
        logo.setVisibility(View.VISIBLE);
        // Once laid out, the logo is moved to the middle of its page; moveLogo brings it back.
        logo.post(() -> {
            View page = (View) logo.getParent();
            // The logo may be detached by the time the post runs; it then keeps its place.
            if (page != null) {
                // Example: a page 1000 px high and a logo 100 px high with top 200 gives 500 -
                // (200 + 50) = 250, so the logo moves 250 px down to the centre.
                logo.setTranslationY(page.getHeight() / 2f - (logo.getTop() + logo.getHeight() / 2f));
            }
        });
        // ArgbEvaluator blends each channel, alpha included, so both colours must be full ARGB
        // values.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(durationMs);
        // SRC_ATOP keeps the logo's own alpha and paints the animated colour only over its visible
        // pixels.
        animator.addUpdateListener(animation -> logo.getHierarchy().setActualImageColorFilter(
                new PorterDuffColorFilter((int) animation.getAnimatedValue(), PorterDuff.Mode.SRC_ATOP)));
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Moves the logo from the middle of its page up to its place above the page's title.
     */
    public static void moveLogo(SimpleDraweeView logo, int durationMs, Animator.AnimatorListener listener) {
        // Starts from the current offset, so if the post has not applied yet the offset is 0 and
        // the logo does not move.
        ObjectAnimator animator = ObjectAnimator.ofFloat(logo, View.TRANSLATION_Y, logo.getTranslationY(), 0f);
        animator.setDuration(durationMs);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(listener);
        animator.start();
    }
}
