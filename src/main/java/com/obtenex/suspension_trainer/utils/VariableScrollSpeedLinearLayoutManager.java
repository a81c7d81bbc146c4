/*
 * Makes a LinearLayoutManager whose smooth scrolls run at a constant multiple of the normal speed,
 * by handing RecyclerView a LinearSmoothScroller with a scaled per-pixel time.
 */
package com.obtenex.suspension_trainer.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class VariableScrollSpeedLinearLayoutManager extends LinearLayoutManager {

    /**
     * Speed multiplier: values above 1 scroll faster, and values between 0 and 1 scroll slower.
     */
    private final float factor;

    public VariableScrollSpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout, float factor) {
        super(context, orientation, reverseLayout);
        this.factor = factor;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int targetPosition) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegates to the layout manager, so the scroll direction follows its
                        // orientation and reverseLayout.
                        return VariableScrollSpeedLinearLayoutManager.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Divides the base time per pixel by factor; with factor 2 each pixel
                        // takes half as long, so the scroll ends in about half the time.
                        return super.calculateSpeedPerPixel(displayMetrics) / factor;
                    }
                };

        linearSmoothScroller.setTargetPosition(targetPosition);
        startSmoothScroll(linearSmoothScroller);
    }
}
