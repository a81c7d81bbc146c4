/*
 * Collects a parent view, optional layout params, a viewport size, SVG path data, timings and a
 * clipping transform. build then parses the path, creates the loader view and attaches it. The
 * view draws nothing until start runs one linear ValueAnimator over the stroke and fill time,
 * storing the elapsed milliseconds and redrawing on every frame. onSizeChanged maps the parsed
 * path into the view's bounds. onDraw strokes it, then fills it through the transform with a phase
 * computed from the fill window.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.core.graphics.PathParser;

import com.github.jorgecastillo.clippingtransforms.ClippingTransform;

/**
 * Builds the loading screen's bottle: a view that draws an SVG path's outline, then fills it from
 * the bottom through a clipping transform (a rising wave). The built view is added to the parent
 * view.
 */
public class FixedFillableLoaderBuilder {

    private static final int DEFAULT_STROKE_COLOR = Color.WHITE;
    /**
     * Opaque ARGB colour used for the fill.
     */
    private static final int DEFAULT_FILL_COLOR = 0xFF3A8EDB;
    /**
     * Converted to pixels using the display density; 2 dp at density 3 gives 6 px.
     */
    private static final float STROKE_WIDTH_DP = 2f;

    private ViewGroup mParentView;
    private ViewGroup.LayoutParams mLayoutParams;
    private int mOriginalWidth;
    private int mOriginalHeight;
    private String mSvgPath;
    private int mStrokeDrawingDuration;
    private int mFillDuration;
    private ClippingTransform mClippingTransform;

    public FixedFillableLoaderBuilder parentView(ViewGroup parentView) {
        mParentView = parentView;
        return this;
    }

    public FixedFillableLoaderBuilder layoutParams(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        return this;
    }

    /**
     * The size of the viewport the SVG path is drawn against.
     */
    public FixedFillableLoaderBuilder originalDimensions(int width, int height) {
        mOriginalWidth = width;
        mOriginalHeight = height;
        return this;
    }

    public FixedFillableLoaderBuilder svgPath(String svgPath) {
        mSvgPath = svgPath;
        return this;
    }

    public FixedFillableLoaderBuilder strokeDrawingDuration(int duration) {
        mStrokeDrawingDuration = duration;
        return this;
    }

    public FixedFillableLoaderBuilder fillDuration(int duration) {
        mFillDuration = duration;
        return this;
    }

    public FixedFillableLoaderBuilder clippingTransform(ClippingTransform transform) {
        mClippingTransform = transform;
        return this;
    }

    /**
     * parentView must be set before build, because the context comes from it. The SVG path is
     * parsed here, so malformed path data fails at build time.
     */
    public FixedFillableLoader build() {
        FixedFillableLoader loader = new FixedFillableLoader(mParentView.getContext(),
                PathParser.createPathFromPathData(mSvgPath), mOriginalWidth, mOriginalHeight,
                mStrokeDrawingDuration, mFillDuration, mClippingTransform);
        // Without layout params, the parent applies its own default ones.
        if (mLayoutParams != null) {
            mParentView.addView(loader, mLayoutParams);
        } else {
            mParentView.addView(loader);
        }
        return loader;
    }

    /**
     * The bottle view: the outline shows at once; after the stroke duration the fill rises over the
     * fill duration.
     */
    public static class FixedFillableLoader extends View {

        private final Path mOriginalPath;
        /**
         * The path in view coordinates, rebuilt from mOriginalPath on every size change.
         */
        private final Path mPath = new Path();
        private final int mOriginalWidth;
        private final int mOriginalHeight;
        private final int mStrokeDuration;
        private final int mFillDuration;
        private final ClippingTransform mClippingTransform;
        private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private ValueAnimator mAnimator;
        /**
         * −1 means not started, so onDraw draws nothing. Zero and above are milliseconds into the
         * animation.
         */
        private long mElapsed = -1;

        FixedFillableLoader(Context context, Path path, int originalWidth, int originalHeight,
                int strokeDuration, int fillDuration, ClippingTransform clippingTransform) {
            super(context);
            mOriginalPath = path;
            mOriginalWidth = originalWidth;
            mOriginalHeight = originalHeight;
            mStrokeDuration = strokeDuration;
            mFillDuration = fillDuration;
            mClippingTransform = clippingTransform;
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setColor(DEFAULT_STROKE_COLOR);
            mStrokePaint.setStrokeWidth(STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(DEFAULT_FILL_COLOR);
        }

        public void start() {
            // Restarting cancels any running animator, so only one animator ever writes mElapsed.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // At least 1 ms, so two zero durations still give a valid animator that ends at once.
            int total = Math.max(1, mStrokeDuration + mFillDuration);
            mAnimator = ValueAnimator.ofInt(0, total);
            mAnimator.setDuration(total);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(animation -> {
                // ofInt produces Integer values, so the cast reads the elapsed milliseconds.
                mElapsed = (int) animation.getAnimatedValue();
                invalidate();
            });
            // Setting this before the animator starts lets the next draw show the outline before
            // the first update arrives.
            mElapsed = 0;
            mAnimator.start();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Scales the viewport to fit the view, keeping its proportions, and centres it.
            float scale = Math.min(w / (float) mOriginalWidth, h / (float) mOriginalHeight);
            // Example: a 100×200 viewport in a 300×300 view gives scale 1.5, with offsets 75 and
            // 0.
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - mOriginalWidth * scale) / 2f, (h - mOriginalHeight * scale) / 2f);
            mPath.reset();
            mOriginalPath.transform(matrix, mPath);
        }

        @Override
        protected void onDetachedFromWindow() {
            // Stopping the animator on detach ends the invalidate calls on a view that is no
            // longer shown.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mElapsed < 0) {
                return;
            }
            canvas.drawPath(mPath, mStrokePaint);
            // The phase is negative during the stroke window. With stroke 1000 and fill 2000,
            // elapsed 500 gives −0.25 and elapsed 2000 gives 0.5. With no fill duration the phase
            // is 1 from the first frame.
            float fillPhase = mFillDuration > 0 ? (mElapsed - mStrokeDuration) / (float) mFillDuration : 1f;
            // save and restore limit the transform's clip to the fill, so the next frame's stroke
            // is drawn unclipped.
            canvas.save();
            // Without a transform, the whole path is filled from the first frame.
            if (mClippingTransform != null) {
                mClippingTransform.transform(canvas, Math.min(1f, fillPhase), this);
            }
            canvas.drawPath(mPath, mFillPaint);
            canvas.restore();
        }
    }
}
