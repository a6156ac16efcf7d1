/*
 * Stand-in for the in-house SDK's notification center. It routes for real, inside the app: an
 * observer receives each notification of its type, failures carrying the extras "code" and
 * "message". The SDK's online services are not here, so runs and tests post their outcomes.
 */
package com.drasano.swsdkapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SwNotificationCenter {
    public enum NotificationType {
        SdkInitSuccess, SdkInitFail,
        LoginInitSuccess, LoginInitFail,
        LoginGetUserSuccess, LoginGetUserFail,
        LoginNewUserSuccess, LoginNewUserFail,
        LoginRestoreUserSuccess, LoginRestoreUserFail,
        LogFtueSuccess, LogFtueFail,
        LogTutorialCompleteSuccess, LogTutorialCompleteFail,
        LogLevelSuccess, LogLevelFail,
        LogIapPurchaseSuccess, LogIapPurchaseFail,
        LogViPurchaseSuccess, LogViPurchaseFail
    }

    public static void addObserver(Context context, NotificationType type, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(type.name()));
    }

    public static void postNotification(Context context, NotificationType type) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(type.name()));
    }

    public static void postNotification(Context context, NotificationType type, String code, String message) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(type.name()).putExtra("code", code).putExtra("message", message));
    }
}
