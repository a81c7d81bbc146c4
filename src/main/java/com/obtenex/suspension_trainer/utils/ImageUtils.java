package com.obtenex.suspension_trainer.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.obtenex.suspension_trainer.data.model.Exercise;

/**
 * Fresco helpers for the exercise GIFs and the app's own animated images, and the URL of an
 * exercise's image.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Scales the image to fit inside the view, centred, keeping its aspect ratio.
     */
    public static GenericDraweeHierarchy getScaledHierarchy(Resources resources) {
        return new GenericDraweeHierarchyBuilder(resources)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();
    }

    /**
     * Tints the whole image white, as the logo looks at the end of the onboarding colour change.
     */
    public static GenericDraweeHierarchy getColorFilterHierarchy(Resources resources) {
        return new GenericDraweeHierarchyBuilder(resources)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setActualImageColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN))
                .build();
    }

    /**
     * A controller that plays an animated image (a GIF URL or a res:/// URI) as soon as it loads.
     */
    public static DraweeController getGifController(String uri) {
        return Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
    }

    /**
     * The res:/// URI of an app resource, which Fresco loads from the APK.
     */
    public static Uri getLocalResourceUri(int resId) {
        return UriUtil.getUriForResourceId(resId);
    }

    /**
     * The exercise's image URL, else its first info page's URL, else null.
     */
    public static String getExerciseImageUrl(Exercise exercise) {
        // An empty image URL counts as missing and falls through to the info page.
        if (exercise.getImageUrl() != null && !exercise.getImageUrl().isEmpty()) {
            return exercise.getImageUrl();
        }
        if (exercise.getExerciseInfos() != null && !exercise.getExerciseInfos().isEmpty()) {
            // The first info page's URL is returned as it is, even when null or empty. A null
            // exercise throws.
            return exercise.getExerciseInfos().get(0).getUrl();
        }
        return null;
    }
}
