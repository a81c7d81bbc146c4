// Stand-in for the old Fabric Crashlytics class, which no package registry serves. Own code,
// written from the app's calls (logException, log): it writes to android.util.Log instead of
// sending crash reports.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /**
     * Only writes to Logcat; the real Crashlytics records the throwable as a non-fatal crash
     * report.
     */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
