/*
 * Stand-in for the game's native library: Robolectric puts these in place of SwsdkHelper's native
 * methods (robolectric.properties names this shadow). Each callback logs its name and arguments
 * under the tag "native".
 */
package com.drasano;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SwsdkHelper.class)
public class ShadowSwsdkHelper {
    private static void log(String name, String... args) {
        Log.i("native", name + "(" + String.join(", ", args) + ")");
    }

    @Implementation
    protected static void nativeOnSdkInitSuccess() {
        log("nativeOnSdkInitSuccess");
    }

    @Implementation
    protected static void nativeOnSdkInitFail(String code, String message) {
        log("nativeOnSdkInitFail", code, message);
    }

    @Implementation
    protected static void nativeOnLoginInitSuccess() {
        log("nativeOnLoginInitSuccess");
    }

    @Implementation
    protected static void nativeOnLoginInitFail(String code, String message) {
        log("nativeOnLoginInitFail", code, message);
    }

    @Implementation
    protected static void nativeOnLoginGetUserSuccess() {
        log("nativeOnLoginGetUserSuccess");
    }

    @Implementation
    protected static void nativeOnLoginGetUserFail(String code, String message) {
        log("nativeOnLoginGetUserFail", code, message);
    }

    @Implementation
    protected static void nativeOnLoginNewUserSuccess() {
        log("nativeOnLoginNewUserSuccess");
    }

    @Implementation
    protected static void nativeOnLoginNewUserFail(String code, String message) {
        log("nativeOnLoginNewUserFail", code, message);
    }

    @Implementation
    protected static void nativeOnLoginRestoreUserSuccess() {
        log("nativeOnLoginRestoreUserSuccess");
    }

    @Implementation
    protected static void nativeOnLoginRestoreUserFail(String code, String message) {
        log("nativeOnLoginRestoreUserFail", code, message);
    }

    @Implementation
    protected static void nativeOnLogFtueSuccess() {
        log("nativeOnLogFtueSuccess");
    }

    @Implementation
    protected static void nativeOnLogFtueFail(String code, String message) {
        log("nativeOnLogFtueFail", code, message);
    }

    @Implementation
    protected static void nativeOnLogTutorialCompleteSuccess() {
        log("nativeOnLogTutorialCompleteSuccess");
    }

    @Implementation
    protected static void nativeOnLogTutorialCompleteFail(String code, String message) {
        log("nativeOnLogTutorialCompleteFail", code, message);
    }

    @Implementation
    protected static void nativeOnLogLevelSuccess() {
        log("nativeOnLogLevelSuccess");
    }

    @Implementation
    protected static void nativeOnLogLevelFail(String code, String message) {
        log("nativeOnLogLevelFail", code, message);
    }

    @Implementation
    protected static void nativeOnLogIapPurchaseSuccess() {
        log("nativeOnLogIapPurchaseSuccess");
    }

    @Implementation
    protected static void nativeOnLogIapPurchaseFail(String code, String message) {
        log("nativeOnLogIapPurchaseFail", code, message);
    }

    @Implementation
    protected static void nativeOnLogViPurchaseSuccess() {
        log("nativeOnLogViPurchaseSuccess");
    }

    @Implementation
    protected static void nativeOnLogViPurchaseFail(String code, String message) {
        log("nativeOnLogViPurchaseFail", code, message);
    }
}
