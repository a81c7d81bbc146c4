package com.obtenex.suspension_trainer.ui.screens.exercise;

/**
 * Told when the exercise clips have been prepared and can be played.
 */
public interface ExerciseAudioListener {
  /**
   * Separate callbacks let a listener play each clip as soon as that clip alone is ready.
   */
  void onCountdownAudioReady();

  void onDirectiveAudioReady();

  void onSwitchAudioReady();
}
