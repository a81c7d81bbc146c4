package com.obtenex.suspension_trainer.utils;

/**
 * Callbacks of a loaded voice clip: ready to play, then finished playing.
 */
public interface AudioListener {
    void onAudioSet();

    void onAudioComplete();
}
