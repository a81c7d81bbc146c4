/*
 * The constructor sets the selector background, inflates the layout into the view itself and
 * installs a click listener that forwards taps to whichever listener is set later. Only one
 * listener is held at a time; setting a new one replaces the old.
 */
package com.obtenex.suspension_trainer.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obtenex.suspension_trainer.R;

/**
 * The "get premium" button of the paywall pages; a tap is passed to its GetPremiumButtonListener.
 */
public class GetPremiumButtonView extends FrameLayout {

    private GetPremiumButtonListener mListener;

    public GetPremiumButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.selector_get_premium_button);
        inflate(context, R.layout.view_get_premium_button, this);
        setOnClickListener(view -> {
            // The null check lets the button be tapped before setListener is called, or after
            // setListener(null), without throwing.
            if (mListener != null) {
                mListener.onButtonPressed();
            }
        });
    }

    public void setListener(GetPremiumButtonListener listener) {
        mListener = listener;
    }

    public interface GetPremiumButtonListener {
        void onButtonPressed();
    }
}
