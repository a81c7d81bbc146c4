package com.obtenex.suspension_trainer.ui.screens.exercise;

/**
 * Which transition an exercise screen announces: the first exercise, a following one, or the last.
 */
public enum TransitionScreenType {
    /**
     * Passed to loadTransitionAudio to choose which transition cue is loaded.
     */
    FIRST, NEXT, LAST
}
