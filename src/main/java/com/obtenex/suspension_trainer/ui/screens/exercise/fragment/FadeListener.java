package com.obtenex.suspension_trainer.ui.screens.exercise.fragment;

/**
 * Told at the start and at the end of an overlay crossfade.
 */
public interface FadeListener {
  /**
   * Called twice per crossfade, so the receiver flips its state rather than setting it.
   */
  void toggleIsFading();
}
