/*
 * Lays out a vertical, centred, clickable button from an inflated layout and fills its two text
 * views from XML attributes. The inverted flag picks one text colour for both lines and the
 * background drawable, so colour and background always change together. The product line's size
 * changes only when its attribute is given.
 */
package com.obtenex.suspension_trainer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obtenex.suspension_trainer.R;

/**
 * A paywall purchase button: a product line (purchaseText) over a price line (purchaseSubText).
 * purchaseIsInvertedColors draws it light with coloured text instead of coloured with white text.
 */
public class PurchaseButtonView extends LinearLayout {

    public PurchaseButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // The text views are looked up just below, so the layout has to be inflated first.
        inflate(context, R.layout.view_purchase_button, this);

        TextView text = findViewById(R.id.view_purchase_button_text);
        TextView subText = findViewById(R.id.view_purchase_button_sub_text);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PurchaseButtonView);
        try {
            // Without the attribute this is false, giving white text on the unpressed green shape.
            boolean inverted = a.getBoolean(R.styleable.PurchaseButtonView_purchaseIsInvertedColors, false);
            text.setText(a.getString(R.styleable.PurchaseButtonView_purchaseText));
            subText.setText(a.getString(R.styleable.PurchaseButtonView_purchaseSubText));
            // Without the size attribute the layout's own size stays. getDimension returns pixels
            // that are already scaled, so COMPLEX_UNIT_PX keeps them from being scaled a second
            // time.
            if (a.hasValue(R.styleable.PurchaseButtonView_purchaseTextSize)) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimension(R.styleable.PurchaseButtonView_purchaseTextSize, 0));
            }

            int textColor = inverted
                    ? ContextCompat.getColor(context, R.color.action_paywall)
                    : ContextCompat.getColor(context, android.R.color.white);
            text.setTextColor(textColor);
            subText.setTextColor(textColor);
            // The inverted button rests on the pressed shape, and the normal one on the unpressed
            // shape.
            setBackgroundResource(inverted ? R.drawable.shape_green_button_pressed : R.drawable.shape_green_button_unpressed);
        } finally {
            a.recycle();
        }
    }
}
