/*
 * Builds a clickable horizontal row with vertically centred content and fills its two text views,
 * which come from an inflated layout, with the title and pricing strings set as XML attributes on
 * this view.
 */
package com.obtenex.suspension_trainer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

/**
 * A subscription choice of the main-screen popup: the plan's title on the left, its pricing on
 * the right.
 */
public class PopUpSubscriptionButton extends LinearLayout {

    public PopUpSubscriptionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // One pixel offset, rounded down from the dimension, pads all four sides equally.
        int padding = getResources().getDimensionPixelOffset(R.dimen.small_12);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.popup_button);
        // The layout's views are attached to this row, so they must be inflated before the two
        // findViewById lookups below can find them.
        inflate(context, R.layout.view_purchase_popup_button, this);

        // getString gives null for a missing title or pricing attribute, and that text view then
        // shows nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PopUpSubscriptionButton);
        try {
            ((TextView) findViewById(R.id.purchase_popup_button_title))
                    .setText(a.getString(R.styleable.PopUpSubscriptionButton_title));
            ((TextView) findViewById(R.id.purchase_popup_button_pricing))
                    .setText(a.getString(R.styleable.PopUpSubscriptionButton_pricing));
        } finally {
            // Recycling in finally returns the array even if a lookup throws; the array must not
            // be read after this.
            a.recycle();
        }
    }
}
