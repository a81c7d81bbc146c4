package com.obtenex.suspension_trainer.utils;

/**
 * Where exercise details are shown: the workout details list, the exercise screen's info drawer,
 * or the full-screen landscape info.
 */
public enum DetailsContext {
    WORKOUT, EXERCISE, LANDSCAPE
}
