/*
 * Shows three trainer options as a single-choice row: picking one, by tap or by setTrainer, dims
 * the other two to half opacity and reports the chosen trainer to the listener as a number from 1
 * to 3. Both paths end in onTrainerChosen, which handles the highlight and the notification.
 */
package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

import java.util.Arrays;

public class SettingsTrainerSelectionView extends LinearLayout {

    /**
     * Array positions 0 to 2 hold trainers 1 to 3, and onTrainerChosen turns a view's position
     * back into that number.
     */
    LinearLayout[] mTrainerViews;
    TextView[] mTrainerNames;
    private SettingsTrainerSelectionListener mListener;

    public SettingsTrainerSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SettingsTrainerSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingsTrainerSelectionView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context c) {
        // The layout must be inflated into this view first, because the lookups below search the
        // children it adds.
        inflate(c, R.layout.view_trainer_selection_settings, this);
        LinearLayout trainer1 = findViewById(R.id.settings_trainer_selection_1);
        LinearLayout trainer2 = findViewById(R.id.settings_trainer_selection_2);
        LinearLayout trainer3 = findViewById(R.id.settings_trainer_selection_3);
        mTrainerViews = new LinearLayout[]{trainer1, trainer2, trainer3};
        mTrainerNames = new TextView[] {findViewById(R.id.settings_trainer_selection_1_name),
                findViewById(R.id.settings_trainer_selection_2_name),
                findViewById(R.id.settings_trainer_selection_3_name)};
        for (LinearLayout trainerView : mTrainerViews) {
            trainerView.setOnClickListener(this::onTrainerChosen);
        }
    }

    public void setTrainer(int index) {
        // Takes the 1-based trainer number, so 1 selects position 0 and 3 selects position 2,
        // while 0 or 4 throws.
        if (mTrainerViews == null || (index - 1) < 0 || (index - 1) >= mTrainerViews.length) {
            throw new IllegalArgumentException("Invalid trainer index");
        }
        // This goes through the tap handler, so the dimming and the listener call match a real
        // tap.
        onTrainerChosen(mTrainerViews[index - 1]);
    }

    void onTrainerChosen(View view) {
        if (mTrainerViews == null) {
            return;
        }
        for (LinearLayout trainerView : mTrainerViews) {
            trainerView.setAlpha(view.equals(trainerView) ? 1 : 0.5f);
        }
        if (mListener != null) {
            // For example, tapping the third view gives indexOf 2, so the listener receives 3.
            mListener.onTrainerSelected(Arrays.asList(mTrainerViews).indexOf((LinearLayout) view) + 1);
        }
    }

    public void setListener(SettingsTrainerSelectionListener listener) {
        this.mListener = listener;
    }

    public void setLightTheme() {
        for (TextView name : mTrainerNames) {
            name.setTextColor(getResources().getColor(R.color.text_primary));
        }
    }

    public void disable() {
        // Only taps are blocked here; setTrainer still changes the selection and notifies the
        // listener.
        findViewById(R.id.settings_trainer_selection_1).setClickable(false);
        findViewById(R.id.settings_trainer_selection_2).setClickable(false);
        findViewById(R.id.settings_trainer_selection_3).setClickable(false);
    }

    public interface SettingsTrainerSelectionListener {
        void onTrainerSelected(int trainer);
    }
}
