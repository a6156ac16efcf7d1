/*
 * Stand-in for the in-house SDK's entry point. There is no server here: sdk_init reports success
 * through the notification center at once, and each support screen only logs what it was asked.
 */
package com.drasano.swsdkapi;

import android.app.Activity;
import android.util.Log;

public class SwsdkAPI {
    private static final String TAG = "SwsdkAPI";
    private static final SwsdkAPI instance = new SwsdkAPI();

    public static boolean isDebug;

    public static SwsdkAPI getInstance() {
        return instance;
    }

    public static void debugLog(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void sdk_init(Activity activity) {
        Log.i(TAG, "sdk_init");
        SwNotificationCenter.postNotification(activity.getApplicationContext(),
                SwNotificationCenter.NotificationType.SdkInitSuccess);
    }

    public void onActivityResumed(Activity activity) {
        Log.i(TAG, "onActivityResumed " + activity.getClass().getSimpleName());
    }

    public static void showFaq() {
        Log.i(TAG, "showFaq");
    }

    public static void showContactUs(String json) {
        Log.i(TAG, "showContactUs " + json);
    }

    public static void copyRestoreCodeToClipBoard() {
        Log.i(TAG, "copyRestoreCodeToClipBoard");
    }
}
