/*
 * Relays each new Firebase messaging token to the Lua scripts as one FCM_HELPER.setFCMToken call,
 * with the token inside single quotes.
 */
package com.sdk;

import com.easyndk.classes.AndroidNDKHelper;

public class FCM {
    /**
     * Hands each new messaging token to the script side.
     */
    public static void setFCMToken(String token) {
        AndroidNDKHelper.SendMessage(String.format("FCM_HELPER.setFCMToken('%s')", token));
    }
}
