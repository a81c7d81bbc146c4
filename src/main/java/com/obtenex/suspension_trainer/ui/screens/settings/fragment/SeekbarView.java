/*
 * Labelled seek bar with an on/off switch that turns the bar's integer tick position into a float
 * value between a configurable min and max. init reads the bounds, tick count, text step and
 * format from XML attributes, populate shows the starting value, and setListeners wires the bar
 * and the switch. The bar's change callback recomputes the value, updates the text beside the
 * thumb and forwards it to an OnProgressChangedListener. The switch enables or disables the bar,
 * dims the thumb and value text, and reports its state through the same listener.
 */
package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;

public class SeekbarView extends LinearLayout {

    AppCompatSeekBar mSeekBar;
    TextView mThumbnailText;
    TwoStateSwitch mSwitch;
    TextView mTitle;

    @BindDrawable(R.drawable.seekbar_thumb)
    Drawable mThumb;

    private String mFormat;
    private float mTextProgress;
    private float mTextStep;
    private float mMin;
    private float mMax;
    /**
     * Number of bar positions; it becomes the SeekBar max, and without a ticks attribute it
     * defaults to max minus min, one tick per unit.
     */
    private float mTicks;

    private OnProgressChangedListener mProgressChangedListener;

    public SeekbarView(Context context) {
        super(context);
        init(context, null);
    }

    public SeekbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public SeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.view_seekbar, this);
        ButterKnife.bind(this, view);
        mSeekBar = view.findViewById(R.id.seekbar_view_seekbar);
        mTitle = view.findViewById(R.id.seekbar_view_title);
        mThumbnailText = view.findViewById(R.id.seekbar_view_text1);
        mSwitch = view.findViewById(R.id.seekbar_view_switch);

        // This assignment runs after ButterKnife.bind, so the field ends up holding this drawable;
        // the same instance is set as the thumb and later dimmed by the switch.
        mThumb = ContextCompat.getDrawable(getContext(), R.drawable.seekbar_thumb);

        // Without attributes, as with the one-argument constructor, the numeric fields keep their
        // Java defaults and mFormat stays null.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBar);
            String title = a.getString(R.styleable.SeekBar_seekbar_title);
            mMin = a.getFloat(R.styleable.SeekBar_min, 0);
            mMax = a.getFloat(R.styleable.SeekBar_max, 100);
            mTicks = a.getInt(R.styleable.SeekBar_ticks, (int)(mMax - mMin));
            mTextStep = a.getInt(R.styleable.SeekBar_textStep, 1);
            mFormat = a.getString(R.styleable.SeekBar_format);
            if (mFormat == null) {
                mFormat = "%.0f";
            }
            mTitle.setText(title);
            a.recycle();
        }
        // populate runs before setListeners, so its setChecked(true) reaches no listener and the
        // checked styling is not applied at this point.
        populate();
        setListeners();
    }

    private void populate() {
        mTextProgress = mMin;
        mThumbnailText.setText(String.format(mFormat, mTextProgress));
        mSwitch.setChecked(true);
        mSeekBar.setThumb(mThumb);
    }

    private void setListeners() {
        mSeekBar.setMax((int)mTicks);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress snaps down to whole multiples of mTextStep before scaling: with min 0,
                // max 100, ticks 100 and text step 5, step is 20, progress 47 gives pos 9 and a
                // value of 100 * 9 / 20 = 45.
                float step = mTicks / mTextStep;
                int pos =  (int)(progress / mTextStep);
                mTextProgress = (mMax - mMin) * pos / step + mMin;
                mThumbnailText.setText(String.format(mFormat, mTextProgress));
                if (mProgressChangedListener != null) {
                    mProgressChangedListener.onProgressChanged(mTextProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked restores full thumb alpha and the main color; unchecked halves the thumb
                // alpha to 128 and grays the bar, and below the bar is disabled and the value text
                // fades to half opacity.
                if (isChecked) {
                    mThumb.setAlpha(255);
                    setProgressBarColor(getResources().getColor(R.color.action_main));
                    if (mProgressChangedListener != null) {
                        mProgressChangedListener.onCheckedChanged(true);
                    }
                } else {
                    mThumb.setAlpha(128);
                    setProgressBarColor(getResources().getColor(R.color.indicator_gray));
                    if (mProgressChangedListener != null) {
                        mProgressChangedListener.onCheckedChanged(false);
                    }
                }
                mSeekBar.setEnabled(isChecked);
                mThumbnailText.setAlpha(isChecked ? 1f : 0.5f);
            }
        });
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public float getValue() { return mTextProgress; }

    public void setProgress(float progress) {
        // Inverse of the mapping in onProgressChanged. With min 0, max 100, ticks 100 and step 1,
        // a value of 50 gives tick 50. A fractional result goes to the nearest tick.
        float tick = (progress - mMin) * (mTicks / mTextStep) / (mMax - mMin) * mTextStep;
        // When the tick differs from the current one, the bar's change callback above runs, which
        // recomputes getValue() and notifies the listener.
        mSeekBar.setProgress(Math.round(tick));
    }

    public void setProgressChangedListener(OnProgressChangedListener progressChangedListener) {
        mProgressChangedListener = progressChangedListener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(float progress);
        void onCheckedChanged(boolean checked);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every press on the control counts as a click; the default interception still runs, so
        // the children keep receiving the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) performClick();
        return super.onInterceptTouchEvent(event);
    }

    public void setLightTheme() {
        mThumbnailText.setBackgroundColor(Color.TRANSPARENT);
        mTitle.setTextColor(getResources().getColor(R.color.text_primary));
    }

    /**
     * Assumes the progress drawable is a LayerDrawable with a layer whose id is progress; SRC_IN
     * tints only that layer, leaving the background and thumb as they are.
     */
    public void setProgressBarColor(@ColorInt int color) {
        ((LayerDrawable)mSeekBar.getProgressDrawable()).findDrawableByLayerId(R.id.progress).setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
