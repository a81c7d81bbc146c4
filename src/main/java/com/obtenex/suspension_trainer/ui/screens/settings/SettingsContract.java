package com.obtenex.suspension_trainer.ui.screens.settings;

/**
 * Contract of the settings host screens (SettingsActivity and WorkoutActivity). The host hands its
 * component to SettingsFragment; the presenter has no behaviour of its own.
 */
public interface SettingsContract {

    interface View {
        SettingsComponent getSettingsComponent();
    }

    interface Presenter {
        /**
         * Attach and detach come from BaseDataPresenter; SettingsPresenter adds nothing.
         */
        void attachView(View view);

        void detachView();
    }
}
