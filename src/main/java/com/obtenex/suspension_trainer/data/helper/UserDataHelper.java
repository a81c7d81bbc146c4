/*
 * Gives out the user record, auth token and device id. The user and token load from their
 * FileUtils files on first use and are then served from fields, and each save updates both the
 * field and the file. getDeviceId prefers Android's ANDROID_ID and otherwise uses a random UUID
 * stored in the shared preferences.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.obtenex.suspension_trainer.data.model.AuthToken;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.utils.FileUtils;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Keeps the user and token in memory, loaded from their files on first use.
 */
public class UserDataHelper implements IUserDataHelper {

    private static final String USER_FILE_NAME = "user_data";
    private static final String TOKEN_FILE_NAME = "auth_token";
    private static final String PREF_DEVICE_ID = "pref_device_id";

    private Context mContext;
    private User mUser;
    private AuthToken mToken;

    @Inject
    public UserDataHelper(Context context) {
        mContext = context;
    }

    @Override
    public User getUserData() {
        if (mUser == null) {
            mUser = (User) FileUtils.getSavedData(mContext, USER_FILE_NAME, User.class);
        }
        // With no saved file, a fresh User is cached and returned, so the result is never null.
        // That User is not written to disk until saveUserData.
        if (mUser == null) {
            mUser = new User();
        }
        return mUser;
    }

    @Override
    public void saveUserData(User user) {
        mUser = user;
        FileUtils.saveData(mContext, USER_FILE_NAME, user);
    }

    @Override
    public AuthToken getAuthToken() {
        // A missing token stays null and is not cached, so each call re-reads the file until a
        // token is saved.
        if (mToken == null) {
            mToken = (AuthToken) FileUtils.getSavedData(mContext, TOKEN_FILE_NAME, AuthToken.class);
        }
        return mToken;
    }

    @Override
    public void saveAuthToken(AuthToken token) {
        mToken = token;
        FileUtils.saveData(mContext, TOKEN_FILE_NAME, token);
    }

    @Override
    public String getDeviceId() {
        String deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls back to the stored UUID. It is generated once, on the
        // first such call, and reused afterwards.
        if (deviceId == null || deviceId.isEmpty()) {
            SharedPreferences prefs = mContext.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE);
            deviceId = prefs.getString(PREF_DEVICE_ID, null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString(PREF_DEVICE_ID, deviceId).apply();
            }
        }
        return deviceId;
    }
}
