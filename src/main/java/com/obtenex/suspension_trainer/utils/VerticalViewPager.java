/*
 * Makes a ViewPager page vertically by reusing its horizontal logic. A page transformer turns
 * horizontal page offsets into vertical movement, and touch events have x and y swapped, scaled to
 * the view's size, before the pager handles them.
 */
package com.obtenex.suspension_trainer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private class VerticalPageTransformer implements PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // Pages more than one page away are hidden. In range, the X translation cancels the
            // built-in horizontal slide and Y moves the page by the same fraction of its height,
            // so at position 0.5 it shifts by minus half its width and plus half its height.
            if (position < -1) {
                view.setAlpha(0);

            } else if (position <= 1) {
                view.setAlpha(1);
                view.setTranslationX(view.getWidth() * -position);
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);
            } else {
                view.setAlpha(0);

            }
        }


    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Maps the vertical fraction onto the width and the horizontal fraction onto the height;
        // on a 1080 by 1920 view, a touch at (540, 480) becomes (270, 960).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        // Changes the event in place and returns that same object.
        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));

        // A second swap brings back the original coordinates, so the event reaches children
        // unchanged.
        swapXY(ev);

        return

                intercepted;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return

                super.onTouchEvent(swapXY(ev));

    }




}
