package com.obtenex.suspension_trainer.ui.screens.onboarding.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; with touch disabled it neither handles nor
 * intercepts touch events.
 */
public class TouchSwitchViewPager extends ViewPager {

    private boolean mIsTouchEnabled = true;

    public TouchSwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the event is not passed to the pager at all and false is returned.
        return mIsTouchEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mIsTouchEnabled && super.onInterceptTouchEvent(event);
    }

    public void setTouchEnabled(boolean isTouchEnabled) {
        this.mIsTouchEnabled = isTouchEnabled;
    }
}
