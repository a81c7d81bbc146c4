package com.obtenex.suspension_trainer.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import com.obtenex.suspension_trainer.ui.screens.onboarding.fragment.TouchSwitchViewPager;

/**
 * Pager of the main screen's tabs. Its pages are changed only through the tab bar
 * (setCurrentItem); swiping is locked, so horizontal gestures reach the pages' own pagers and
 * lists instead of switching tabs.
 */
public class LockableViewPager extends TouchSwitchViewPager {

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Locked at construction, before any touch can reach the pager.
        setTouchEnabled(false);
    }
}
