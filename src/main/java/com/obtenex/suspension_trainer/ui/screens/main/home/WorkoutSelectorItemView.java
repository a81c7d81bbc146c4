/*
 * Draws one choice in the workout selector as a text label with a check mark, recoloring itself
 * whenever its pressed, selected or complete state changes. Each state setter stores the state and
 * then calls update, which picks colors by priority: pressed first, then selected, then complete,
 * then the default. The theme's themeGenderColor fills the background while the item is pressed
 * and colors the text while it is selected.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;

public class WorkoutSelectorItemView extends LinearLayout {

    ImageView mCheck;
    TextView mText;
    /**
     * Marks a finished workout; its colors apply only when the item is neither pressed nor
     * selected.
     */
    private boolean mComplete;

    public WorkoutSelectorItemView(Context context) {
        super(context);
        init(context);
    }

    public WorkoutSelectorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkoutSelectorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_workout_selector_item, this);
        ButterKnife.bind(this);

        mText = findViewById(R.id.workout_selector_item_text);
        mCheck = findViewById(R.id.workout_selector_item_check);
        mText.setAllCaps(true);

        // Not selected or pressed
        setPressed(false);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // init also calls this, so the first update sets the default colors before any touch.
        update();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        update();
    }

    /**
     * mComplete is stored before update runs, so the complete colors show at once with the check
     * mark.
     */
    public void setComplete(boolean complete) {
        mComplete = complete;
        update();
        // INVISIBLE rather than GONE keeps the check mark's space, so the label does not shift
        // when completion changes.
        mCheck.setVisibility(complete ? VISIBLE : INVISIBLE);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    /**
     * An item that is both selected and complete shows the gray indicator background with
     * theme-colored text, because the selected branch is checked before the complete one.
     */
    private void update() {
        // Get the color, then color the text
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(R.attr.themeGenderColor, typedValue, true);
        int color = typedValue.data;

        if (isPressed()) {
            setBackgroundColor(color);
            mText.setTextColor(getResources().getColor(R.color.text_secondary));
        } else if(isSelected()) {
            setBackgroundColor(getResources().getColor(R.color.indicator_gray));
            mText.setTextColor(color);
        } else if (isComplete()) {
            setBackgroundColor(getResources().getColor(R.color.background_main));
            mText.setTextColor(getResources().getColor(R.color.text_paywall));
        } else {
            setBackgroundColor(getResources().getColor(R.color.background_main));
            mText.setTextColor(getResources().getColor(R.color.text_primary));
        }
    }

    public boolean isComplete() {
        return mComplete;
    }
}
