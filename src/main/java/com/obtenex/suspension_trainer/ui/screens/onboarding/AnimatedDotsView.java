package com.obtenex.suspension_trainer.ui.screens.onboarding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;

/**
 * Three dots that bob vertically and take turns showing the theme's colored dot.
 */
public class AnimatedDotsView extends LinearLayout {

    private static final int DEFAULT_DURATION = 550;
    private static final int DEFAULT_SCALE = 25;
    private static final int DEFAULT_DELAY = 150;
    private static final int DEFAULT_PULSE_DURATION = 1000;

    /**
     * Handler bound to the thread that created the view, so pulse callbacks run on that thread.
     */
    private Handler mHandler = new Handler();

    private Runnable mRunnable;

    /*
     * XML Values
     */
    private float mScale;
    /**
     * Translation duration in milliseconds for one dot animation.
     */
    private long mDuration;
    /**
     * Time for one full pulse cycle; each dot stays colored a third of it, e.g. 1000 gives about
     * 333 ms per dot.
     */
    private long mPulseDuration;

    @BindDrawable(R.drawable.onboarding_dot_white)
    Drawable mWhite;
    private Drawable mColored;

    ImageView mDot1;
    ImageView mDot2;
    ImageView mDot3;

    public AnimatedDotsView(Context context) {
        super(context);
        initializeUi(new XmlData(DEFAULT_DURATION, DEFAULT_SCALE, DEFAULT_DELAY, DEFAULT_PULSE_DURATION));
    }

    public AnimatedDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeUi(getDataFromXml(attrs));
    }

    public AnimatedDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeUi(getDataFromXml(attrs));
    }

    private XmlData getDataFromXml(AttributeSet attrs)
    {
        TypedArray data = getContext().obtainStyledAttributes(attrs, R.styleable.AnimatedDotsView, 0, 0);
        // Set data with default value.
        // If no data is found, a default is used. If data, and the data is messed up, this will throw an error (i.e used resource instead of raw).
        int scale = data.getInt(R.styleable.AnimatedDotsView_scale, DEFAULT_SCALE);
        int duration = data.getInt(R.styleable.AnimatedDotsView_duration, DEFAULT_DURATION);
        int delay = data.getInt(R.styleable.AnimatedDotsView_delay, DEFAULT_DELAY);
        // The styleable has no pulse attribute, so the pulse duration is always the default.
        int pulse = DEFAULT_PULSE_DURATION;
        // TypedArray must be recycled once the values are copied out.
        data.recycle();

        return new XmlData(
                duration,
                scale,
                delay,
                pulse
        );
    }

    private class XmlData
    {
        private final long mDuration;
        private final int mScale;
        private final long mDelay;
        private final long mPulseDuration;
        public XmlData(long duration, int scale, long delay, long pulse)
        {
            mDuration = duration;
            mScale = scale;
            mDelay = delay;
            mPulseDuration = pulse;
        }
    }

    /**
     * Inflating and binding must come first; the findViewById calls and the mWhite drawable depend
     * on them.
     */
    private void initializeUi(XmlData data)
    {
        inflate(getContext(), R.layout.view_animated_dots, this);
        ButterKnife.bind(this);
        // Bind Views
        mDot1 = findViewById(R.id.onboarding_dot_1);
        mDot2 = findViewById(R.id.onboarding_dot_2);
        mDot3 = findViewById(R.id.onboarding_dot_3);

        // Set values
        mDuration = data.mDuration;
        mPulseDuration = data.mPulseDuration;
        mScale = data.mScale;

        TypedValue coloredDotValue = new TypedValue();
        // The colored dot comes from the current theme, so the activity's theme must be set before
        // this view is built.
        getContext().getTheme().resolveAttribute(R.attr.themeGenderDot, coloredDotValue, true);
        mColored = getResources().getDrawable(coloredDotValue.resourceId);

        // Start the animation after the configured delay. It is posted on mHandler, so it ends
        // with the pulse when the view is detached.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatedDotsView.this.animateDots();
            }
        }, data.mDelay);
    }

    /**
     * Each later startAnimation on a dot replaces the earlier one, so only the second, negative
     * set of animations takes effect.
     */
    public void animateDots()
    {
        pulseDots();
        mDot1.startAnimation(getAnim(mScale));
        // Offsets grow per dot, e.g. scale 25 gives 25, 50 and 75 pixels.
        mDot2.startAnimation(getAnim(mScale * 2));
        mDot3.startAnimation(getAnim(mScale * 3));

        mDot1.startAnimation(getAnim(-mScale));
        mDot2.startAnimation(getAnim(-mScale * 2));
        mDot3.startAnimation(getAnim(-mScale * 3));
    }

    public void pulseDots()
    {
        // Removes any pending step first so repeated calls never run two pulse chains at once.
        mHandler.removeCallbacks(mRunnable);
        pulse(0);
    }

    // Highlights one dot at a time, rescheduling itself on the handler for the next dot.
    private void pulse(int currentDot)
    {
        mDot1.setImageDrawable(mWhite);
        mDot2.setImageDrawable(mWhite);
        mDot3.setImageDrawable(mWhite);

        ImageView[] dots = {mDot1, mDot2, mDot3};
        dots[currentDot].setImageDrawable(mColored);

        // Wraps 0, 1, 2 back to 0, so the chain loops until it is removed.
        int next = (currentDot + 1) % 3;
        mRunnable = new Runnable() {
            @Override
            public void run() {
                pulse(next);
            }
        };
        mHandler.postDelayed(mRunnable, mPulseDuration / 3);
    }

    /**
     * Ends the pulse chain, which would otherwise keep rescheduling itself after the view is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private TranslateAnimation getAnim(float scale)
    {
        TranslateAnimation anim = new TranslateAnimation(
                0.0f, 0.0f, 0.0f, scale
        );
        // The round trip interpolator is meant to bring each dot back to its starting point.
        anim.setInterpolator(new RoundTripInterpolator());
        anim.setDuration(mDuration);
        return anim;
    }
}
