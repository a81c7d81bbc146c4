/*
 * Wraps a SwitchCompat between an off image and an on image, and swaps the thumb, track and both
 * images to match the checked state. The drawables come from XML attributes, and the on thumb and
 * on track fall back to their off versions. Every checked change, from a tap or from setChecked,
 * goes through the wrapper listener set in setOnCheckedChangeListener. After a short delay that
 * wrapper calls the caller's listener and then restyles the views.
 */
package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;

public class TwoStateSwitch extends FrameLayout {

    /**
     * Milliseconds between a checked change and the listener call plus restyle.
     */
    private static final long DELAY = 100l;
    SwitchCompat mSwitch;
    ImageView mImageOff;
    ImageView mImageOn;

    /**
     * Each image has an active and an inactive drawable: when checked, the on image shows active
     * and the off image inactive, and the reverse when unchecked.
     */
    private Drawable mImageOffActive;
    private Drawable mImageOnActive;
    private Drawable mImageOffInactive;
    private Drawable mImageOnInactive;

    private Drawable mThumbOn;
    private Drawable mThumbOff;

    private Drawable mTrackOn;
    private Drawable mTrackOff;
    private boolean mChecked;

    public TwoStateSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getDataFromXml(attrs);
        initializeUI();
    }

    public TwoStateSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        getDataFromXml(attrs);
        initializeUI();
    }

    public TwoStateSwitch(Context context) {
        super(context);
        initializeUI();
    }

    private void getDataFromXml(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TwoStateSwitch, 0, 0);
        mImageOffActive = a.getDrawable(R.styleable.TwoStateSwitch_imageOffActive);
        mImageOnActive = a.getDrawable(R.styleable.TwoStateSwitch_imageOnActive);
        mImageOffInactive = a.getDrawable(R.styleable.TwoStateSwitch_imageOffInactive);
        mImageOnInactive = a.getDrawable(R.styleable.TwoStateSwitch_imageOnInactive);

        mThumbOn = a.getDrawable(R.styleable.TwoStateSwitch_thumbOn);
        mThumbOff = a.getDrawable(R.styleable.TwoStateSwitch_thumbOff);
        // A missing on drawable reuses the off one, so the thumb is not cleared when the state
        // changes.
        if (mThumbOn == null) {
            mThumbOn = mThumbOff;
        }

        mTrackOn = a.getDrawable(R.styleable.TwoStateSwitch_trackOn);
        mTrackOff = a.getDrawable(R.styleable.TwoStateSwitch_trackOff);
        if (mTrackOn == null) {
            mTrackOn = mTrackOff;
        }
        // Initial state, applied at the end of initializeUI; it is false when the attribute is
        // absent.
        mChecked = a.getBoolean(R.styleable.TwoStateSwitch_checked, false);

        a.recycle();
    }

    private void initializeUI() {
        inflate(getContext(), R.layout.view_two_state_switch, this);
        ButterKnife.bind(this);

        mSwitch = findViewById(R.id.two_state_switch);
        mImageOff = findViewById(R.id.two_state_switch_off);
        mImageOn = findViewById(R.id.two_state_switch_on);
        mSwitch.setThumbDrawable(mThumbOff);
        mSwitch.setTrackDrawable(mTrackOff);
        mImageOff.setImageDrawable(mImageOffActive);
        mImageOn.setImageDrawable(mImageOnInactive);

        // Installs the restyling wrapper even when no caller listener exists, so the visuals
        // follow the state from the start.
        setOnCheckedChangeListener(null);
        // Setting false on a fresh unchecked switch fires no change, so the off styling set above
        // stays; setting true fires the wrapper, and the on styling appears after the delay.
        setChecked(mChecked);
    }

    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // The Handler posts to the looper of the thread that fires the change, and the
                // caller's listener runs first, while the old visuals are still shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCheckedChanged(buttonView, isChecked);
                        }
                        mSwitch.setTrackDrawable(isChecked ? mTrackOn : mTrackOff);
                        mSwitch.setThumbDrawable(isChecked ? mThumbOn : mThumbOff);
                        mImageOff.setImageDrawable(isChecked ? mImageOffInactive : mImageOffActive);
                        mImageOn.setImageDrawable(isChecked ? mImageOnActive : mImageOnInactive);
                    }
                }, DELAY);
            }
        });
    }

    /**
     * Only stored here; the track on screen stays until the next checked change applies these.
     */
    public void setTracks(Drawable onTrack, Drawable offTrack) {
        mTrackOff = offTrack;
        mTrackOn = onTrack;
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    /**
     * Blocks taps and thumb drags; setChecked still changes the state and notifies the listener.
     */
    public void disable() {
        mSwitch.setEnabled(false);
    }
}
