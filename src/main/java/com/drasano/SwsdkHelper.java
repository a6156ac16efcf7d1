/*
 * Bridges a notification-driven SDK to a Cocos2d-x native layer. One lazily created instance holds
 * the game activity and twenty broadcast receivers, one per success or failure notification, and
 * each receiver forwards its notification to a matching static native method. The activity must be
 * supplied through init before sdk_init or any UI entry point runs, because those paths
 * dereference it. sdk_init hops to the UI thread, registers every receiver with
 * SwNotificationCenter and only then starts the SDK. Each receiver later hops to the GL thread
 * before calling native code, passing the intent's code and message extras on failure and nothing
 * on success.
 */
package com.drasano;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasano.swsdkapi.SwNotificationCenter;
import com.drasano.swsdkapi.SwsdkAPI;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SwsdkHelper {
    /**
     * Shared instance created by the first getInstance call. The static entry points all reach the
     * activity and receivers through it, so they act on whatever activity the last init stored.
     */
    private static SwsdkHelper s_instance;

    /**
     * Set only by init and null until then, so internal_sdk_init, showFaq, showContactUs and
     * copyRestoreCodeToClipBoard all require init to have run first. It supplies both the UI
     * thread for SDK calls and the GL thread for native callbacks.
     */
    private Cocos2dxActivity appActivity;

    /**
     * Success receivers like this one carry no data. They log, then post the native call through
     * runOnGLThread, so native code is entered on the engine's GL thread rather than on the thread
     * that delivered the broadcast.
     */
    private BroadcastReceiver onSdkInitSuccess = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onSdkInitSuccess");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnSdkInitSuccess();
                }
            });
        }
    };

    /**
     * Failure receivers read the code and message extras inside the posted Runnable, which is why
     * the intent parameter is final. Bundle.get returns null for an absent key, so a missing extra
     * reaches native code as null, and each extra present is expected to be a String for the cast
     * to hold.
     */
    private BroadcastReceiver onSdkInitFail
            = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onSdkInitFail");

            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnSdkInitFail((String)intent.getExtras().get("code"), (String)intent.getExtras().get("message"));
                }
            });
        }
    };

    /**
     * Handles the login-init success notification. Like every receiver here, it gets nothing until
     * internal_sdk_init registers it.
     */
    private BroadcastReceiver onLoginInitSuccess = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLoginInitSuccess");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLoginInitSuccess();
                }
            });
        }
    };

    private BroadcastReceiver onLoginInitFail
            = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLoginInitFail");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLoginInitFail((String)intent.getExtras().get("code"), (String)intent.getExtras().get("message"));
                }
            });
        }
    };

    /**
     * The get-user, new-user and restore-user pairs below use the same success/fail shape. Each
     * outcome maps to its own native method, so the native side can tell the three apart.
     */
    private BroadcastReceiver onLoginGetUserSuccess = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLoginGetUserSuccess");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLoginGetUserSuccess();
                }
            });
        }
    };

    private BroadcastReceiver onLoginGetUserFail = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLoginGetUserFail");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLoginGetUserFail((String)intent.getExtras().get("code"), (String)intent.getExtras().get("message"));
                }
            });
        }
    };

    private BroadcastReceiver onLoginNewUserSuccess = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLoginNewUserSuccess");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLoginNewUserSuccess();
                }
            });
        }
    };

    private BroadcastReceiver onLoginNewUserFail = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLoginNewUserFail");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLoginNewUserFail((String)intent.getExtras().get("code"), (String)intent.getExtras().get("message"));
                }
            });
        }
    };

    private BroadcastReceiver onLoginRestoreUserSuccess = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLoginRestoreUserSuccess");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLoginRestoreUserSuccess();
                }
            });
        }
    };

    private BroadcastReceiver onLoginRestoreUserFail = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLoginRestoreUserFail");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLoginRestoreUserFail((String) intent.getExtras().get("code"), (String) intent.getExtras().get("message"));
                }
            });
        }
    };

    /**
     * From here on the receivers handle the Log* notification types with the same two shapes: a
     * no-argument success and a failure carrying code and message.
     */
    private BroadcastReceiver onLogFtueSuccess = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLogFtueSuccess");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLogFtueSuccess();
                }
            });
        }
    };

    private BroadcastReceiver onLogFtueFail = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLogFtueFail");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLogFtueFail((String) intent.getExtras().get("code"), (String) intent.getExtras().get("message"));
                }
            });
        }
    };

    private BroadcastReceiver onLogTutorialCompleteSuccess = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLogTutorialCompleteSuccess");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLogTutorialCompleteSuccess();
                }
            });
        }
    };

    private BroadcastReceiver onLogTutorialCompleteFail = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLogTutorialCompleteFail");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLogTutorialCompleteFail((String) intent.getExtras().get("code"), (String) intent.getExtras().get("message"));
                }
            });
        }
    };

    private BroadcastReceiver onLogLevelSuccess = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLogLevelSuccess");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLogLevelSuccess();
                }
            });
        }
    };

    private BroadcastReceiver onLogLevelFail = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLogLevelFail");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLogLevelFail((String) intent.getExtras().get("code"), (String) intent.getExtras().get("message"));
                }
            });
        }
    };

    private BroadcastReceiver onLogIapPurchaseSuccess = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLogIapPurchaseSuccess");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLogIapPurchaseSuccess();
                }
            });
        }
    };

    private BroadcastReceiver onLogIapPurchaseFail = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLogIapPurchaseFail");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLogIapPurchaseFail((String) intent.getExtras().get("code"), (String) intent.getExtras().get("message"));
                }
            });
        }
    };

    /**
     * internal_sdk_init registers the VI purchase pair in fail-then-success order, unlike the
     * login pairs. That order has no effect on which receiver handles which notification type.
     */
    private BroadcastReceiver onLogViPurchaseSuccess = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLogViPurchaseSuccess");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLogViPurchaseSuccess();
                }
            });
        }
    };

    private BroadcastReceiver onLogViPurchaseFail = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            SwsdkAPI.debugLog("SwsdkHelper:onLogViPurchaseFail");
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    nativeOnLogViPurchaseFail((String) intent.getExtras().get("code"), (String) intent.getExtras().get("message"));
                }
            });
        }
    };

    /**
     * These are implemented in native code through JNI. Being static, they can be called without a
     * native handle to this object, and each is invoked only from one of the GL-thread Runnables
     * above.
     */
    private static native void nativeOnSdkInitSuccess();

    /**
     * Failure variants take the code and message extras unchanged, so either argument may be null.
     */
    private static native void nativeOnSdkInitFail(String code, String message);

    private static native void nativeOnLoginInitSuccess();

    private static native void nativeOnLoginInitFail(String code, String message);

    private static native void nativeOnLoginGetUserSuccess();

    private static native void nativeOnLoginGetUserFail(String code, String message);

    private static native void nativeOnLoginNewUserSuccess();

    private static native void nativeOnLoginNewUserFail(String code, String message);

    private static native void nativeOnLoginRestoreUserSuccess();

    private static native void nativeOnLoginRestoreUserFail(String code, String message);

    private static native void nativeOnLogFtueSuccess();

    private static native void nativeOnLogFtueFail(String code, String message);

    private static native void nativeOnLogTutorialCompleteSuccess();

    private static native void nativeOnLogTutorialCompleteFail(String code, String message);

    private static native void nativeOnLogLevelSuccess();

    private static native void nativeOnLogLevelFail(String code, String message);

    private static native void nativeOnLogIapPurchaseSuccess();

    private static native void nativeOnLogIapPurchaseFail(String code, String message);

    private static native void nativeOnLogViPurchaseSuccess();

    private static native void nativeOnLogViPurchaseFail(String code, String message);

    /**
     * Lazily creates the instance on the first call and returns the same object on every later
     * call.
     */
    public static SwsdkHelper getInstance() {
        if (s_instance == null) {
            s_instance = new SwsdkHelper();
        }
        return s_instance;
    }

    /**
     * Only stores the activity: no receiver is registered and the SDK is not started until
     * sdk_init. Calling it again replaces the activity that all later calls use.
     */
    public void init(Cocos2dxActivity activity) {
        SwsdkAPI.debugLog("SwsdkHelper:init");
        appActivity = activity;
    }

    /**
     * Static, so it needs no instance or activity. It writes the SDK's static isDebug flag
     * directly.
     */
    public static void setDebug(boolean debug) {
        SwsdkAPI.debugLog("SwsdkHelper:setDebug");
        SwsdkAPI.isDebug = debug;
    }

    /**
     * Static entry that forwards to the shared instance. getInstance creates the instance if
     * needed, but appActivity is still null unless init has run.
     */
    public static void sdk_init() {
        SwsdkAPI.debugLog("SwsdkHelper:sdk_init");
        getInstance().internal_sdk_init();
    }

    public void internal_sdk_init() {
        // Registration and SDK startup run as one task on the UI thread, so they happen in this
        // order even if sdk_init is called from another thread.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All twenty observers are registered with the application context, not the
                // activity, before the SDK is started below. A result notification posted during
                // startup therefore already has its receiver in place.
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.SdkInitSuccess, onSdkInitSuccess);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.SdkInitFail, onSdkInitFail);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LoginInitSuccess, onLoginInitSuccess);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LoginInitFail, onLoginInitFail);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LoginGetUserSuccess, onLoginGetUserSuccess);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LoginGetUserFail, onLoginGetUserFail);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LoginNewUserSuccess, onLoginNewUserSuccess);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LoginNewUserFail, onLoginNewUserFail);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LoginRestoreUserSuccess, onLoginRestoreUserSuccess);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LoginRestoreUserFail, onLoginRestoreUserFail);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LogViPurchaseFail, onLogViPurchaseFail);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LogViPurchaseSuccess, onLogViPurchaseSuccess);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LogIapPurchaseSuccess, onLogIapPurchaseSuccess);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LogIapPurchaseFail, onLogIapPurchaseFail);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LogFtueFail, onLogFtueFail);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LogFtueSuccess, onLogFtueSuccess);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LogTutorialCompleteFail, onLogTutorialCompleteFail);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LogTutorialCompleteSuccess, onLogTutorialCompleteSuccess);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LogLevelSuccess, onLogLevelSuccess);
                SwNotificationCenter.addObserver(appActivity.getApplicationContext(), SwNotificationCenter
                        .NotificationType.LogLevelFail, onLogLevelFail);

                // Starts the SDK only after every observer has been added.
                SwsdkAPI.sdk_init(appActivity);
                // Passes the same activity to onActivityResumed right after startup, within the
                // same UI-thread task.
                SwsdkAPI.getInstance().onActivityResumed(appActivity);
            }
        });

    }

    /**
     * UI entry points like this one post the SDK call to the UI thread through the stored
     * activity. They return at once, before the SDK call has run.
     */
    public static void showFaq() {
        getInstance().appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SwsdkAPI.showFaq();
            }
        });
    }

    /**
     * json is final so the Runnable can capture it. It is handed to the SDK unchanged.
     */
    public static void showContactUs(final String json) {
        getInstance().appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SwsdkAPI.showContactUs(json);
            }
        });
    }


    /**
     * Uses the same UI-thread hop, takes no arguments and reports no result back.
     */
    public static void copyRestoreCodeToClipBoard() {
        getInstance().appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SwsdkAPI.copyRestoreCodeToClipBoard();
            }
        });
    }
}
