package com.obtenex.suspension_trainer.data.helper;

import com.obtenex.suspension_trainer.data.model.AuthToken;
import com.obtenex.suspension_trainer.data.model.User;

/**
 * The stored account: the user and its auth token, kept in files so they survive a restart.
 */
public interface IUserDataHelper {

    /**
     * The stored user, never null: an empty User before anything was saved. The same instance is
     * returned until the next save, so callers may set fields on it and then save it.
     */
    User getUserData();

    /**
     * Replaces the stored user; getUserData returns this instance until the next save.
     */
    void saveUserData(User user);

    /**
     * The stored token, or null when there is none.
     */
    AuthToken getAuthToken();

    /**
     * Replaces the stored token; getAuthToken returns it afterwards.
     */
    void saveAuthToken(AuthToken token);

    /**
     * This device's id: Settings.Secure.ANDROID_ID, or a random id kept for the install when there
     * is none. It reads settings, so call it off the main thread.
     */
    String getDeviceId();
}
