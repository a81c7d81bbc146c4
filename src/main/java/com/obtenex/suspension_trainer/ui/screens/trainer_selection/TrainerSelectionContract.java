package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

/**
 * Trainer choice: three trainer cards, each with a voice sample.
 */
public interface TrainerSelectionContract {

    interface View {
    }

    interface Presenter {
        void attachView(View view);

        String getBackground();

        /**
         * Only plays the sample. Nothing is saved until selectVoice is called.
         */
        void playSampleAudio(int trainerId);

        /**
         * Saves trainer 1..3 as the user's trainer.
         */
        void selectVoice(int trainer);
    }
}
