/*
 * Inflates its layout into itself and takes its background from the current theme's
 * themeGenderMainButton attribute. It reads optional text and font size from the ObtenexButtonView
 * styleable in XML. setMessage and widenButton change the text afterwards.
 */
package com.obtenex.suspension_trainer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

/**
 * The app's main call-to-action button: a text on the theme's male or female button background.
 * Clicks go through the view's own click listener.
 */
public class MainButtonView extends FrameLayout {

    private TextView mTextView;

    public MainButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeUi(attrs);
    }

    private void initializeUi(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_main_button, this);
        mTextView = findViewById(R.id.main_button_text_view);

        TypedValue background = new TypedValue();
        // resolveAttribute returns false when the theme lacks the attribute, and the background is
        // then left unchanged.
        if (getContext().getTheme().resolveAttribute(R.attr.themeGenderMainButton, background, true)) {
            setBackgroundResource(background.resourceId);
        }
        // Makes the FrameLayout itself take touches and focus, even before any click listener is
        // attached.
        setClickable(true);
        setFocusable(true);

        TypedArray data = getContext().obtainStyledAttributes(attrs, R.styleable.ObtenexButtonView, 0, 0);
        String text = data.getString(R.styleable.ObtenexButtonView_buttonText);
        if (text != null) {
            mTextView.setText(text);
        }
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        if (data.hasValue(R.styleable.ObtenexButtonView_buttonFontSize)) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    data.getDimension(R.styleable.ObtenexButtonView_buttonFontSize, mTextView.getTextSize()));
        }
        // Returns the TypedArray once both attributes have been read; it must not be used after
        // this.
        data.recycle();
    }

    public void setMessage(String message) {
        mTextView.setText(message);
    }

    /**
     * Gives the text more room on both sides, for a wider button.
     */
    public void widenButton() {
        // Converts 24dp to pixels for this screen; at a density of 2.0 this adds 48 px on each
        // side. Each call adds the padding again, so two calls give 48dp per side.
        int extra = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        mTextView.setPadding(mTextView.getPaddingLeft() + extra, mTextView.getPaddingTop(),
                mTextView.getPaddingRight() + extra, mTextView.getPaddingBottom());
    }
}
