/*
 * Tests SwsdkHelper, which carries SDK notifications to the game's native callbacks and carries
 * SDK calls from any thread to the main thread. Before each test an AppActivity is built and
 * sdk_init registers the receivers. Posted notifications are delivered on the main looper, and the
 * receivers queue the native callbacks on the GL thread. A test therefore idles the main looper
 * and then waits for the GL queue to drain before it reads the log lines that the callbacks and
 * the SDK write.
 */
package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.drasano.swsdkapi.SwNotificationCenter;
import com.drasano.swsdkapi.SwNotificationCenter.NotificationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SwsdkHelperTest {
    /**
     * Rebuilt for each test. Notifications are posted to its application context, where the
     * receivers listen.
     */
    private AppActivity activity;

    @Before
    public void startAndInitSdk() throws InterruptedException {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // sdk_init posts SdkInitSuccess at once. Idling delivers it and the GL wait lets
        // nativeOnSdkInitSuccess run, so each test begins with that call already logged.
        SwsdkHelper.sdk_init();
        idleMain();
        waitForGLThread();
    }

    private void idleMain() {
        // LocalBroadcastManager delivers broadcasts through the main looper, so nothing reaches a
        // receiver until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForGLThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // This task is queued behind every earlier GL task, because that thread runs them one at a
        // time in order. The assert fails the test if the queue takes more than 5 seconds.
        activity.runOnGLThread(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private void post(NotificationType type, String code, String message) {
        // A null code means a success notification, posted without extras. Otherwise the code and
        // message go as the failure's extras.
        if (code == null) {
            SwNotificationCenter.postNotification(activity.getApplicationContext(), type);
        } else {
            SwNotificationCenter.postNotification(activity.getApplicationContext(), type, code, message);
        }
    }

    /** Each sdk_init (one per test here) registers the receivers again, so lines repeat. */
    private static List<String> nativeCalls() {
        // distinct keeps the first-seen order, so each expected list is in call order.
        return ShadowLog.getLogsForTag("native").stream().map(l -> l.msg).distinct().collect(Collectors.toList());
    }

    /**
     * type is a Log priority such as Log.INFO or Log.DEBUG, and only SwsdkAPI lines of that
     * priority are kept.
     */
    private static List<String> sdkLines(int type) {
        return ShadowLog.getLogsForTag("SwsdkAPI").stream().filter(l -> l.type == type).map(l -> l.msg).distinct()
                .collect(Collectors.toList());
    }

    @Test
    public void sdkInitStartsTheSdkResumesItAndReportsSuccess() {
        // sdk_init is followed by onActivityResumed for AppActivity, and only the success callback
        // runs.
        assertEquals(Arrays.asList("sdk_init", "onActivityResumed AppActivity"), sdkLines(Log.INFO));
        assertEquals(Arrays.asList("nativeOnSdkInitSuccess()"), nativeCalls());
    }

    @Test
    public void eachNotificationReachesItsOwnNativeCallback() throws InterruptedException {
        for (NotificationType type : NotificationType.values()) {
            // Cleared for each type so that the setup's nativeOnSdkInitSuccess and the earlier
            // types' callbacks are not compared.
            ShadowLog.clear();
            // Names ending in Fail are posted with a code and a message that must reach the
            // callback, as in nativeOnLoginInitFail(code-LoginInitFail, message-LoginInitFail).
            // The rest are posted bare and give an empty argument list, as in
            // nativeOnLogLevelSuccess().
            boolean fail = type.name().endsWith("Fail");
            post(type, fail ? "code-" + type : null, "message-" + type);
            idleMain();
            waitForGLThread();
            String args = fail ? "code-" + type + ", message-" + type : "";
            assertEquals(Arrays.asList("nativeOn" + type + "(" + args + ")"), nativeCalls());
        }
    }

    @Test
    public void nativeCallbacksRunOnTheGLThreadNotTheMainThread() throws InterruptedException {
        CountDownLatch glBusy = new CountDownLatch(1);
        // Holds the GL thread until glBusy counts down, so any callback queued after it must wait.
        activity.runOnGLThread(() -> {
            try {
                glBusy.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        ShadowLog.clear();
        post(NotificationType.LoginInitFail, "500", "server down");
        idleMain();
        // The notification was delivered, yet its callback has not run: it sits in the GL queue,
        // not on the main thread.
        assertTrue(nativeCalls().isEmpty());
        glBusy.countDown();
        // Once the GL thread is released, the queued callback runs with the code and message
        // passed through as given.
        waitForGLThread();
        assertEquals(Arrays.asList("nativeOnLoginInitFail(500, server down)"), nativeCalls());
    }

    @Test
    public void setDebugShowsSdkDebugLinesOnlyWhileOn() {
        // Debug is turned off and then the log is cleared, so the test starts from a known debug
        // state with no earlier lines.
        SwsdkHelper.setDebug(false);
        ShadowLog.clear();
        SwsdkHelper.setDebug(true);
        // With debug on, the SdkInitFail receiver writes SwsdkHelper:onSdkInitFail as a debug
        // line.
        post(NotificationType.SdkInitFail, "1", "no network");
        idleMain();
        SwsdkHelper.setDebug(false);
        // With debug off, the LoginInitFail receiver's debug line is not written, so it is missing
        // from the expected list.
        post(NotificationType.LoginInitFail, "1", "no network");
        idleMain();
        // setDebug logs before the flag changes: silent when turned on, seen when turned off.
        assertEquals(Arrays.asList("SwsdkHelper:onSdkInitFail", "SwsdkHelper:setDebug"), sdkLines(Log.DEBUG));
    }

    @Test
    public void supportScreensReachTheSdkOnTheMainThreadFromAnyThread() throws InterruptedException {
        ShadowLog.clear();
        Thread background = new Thread(() -> {
            // Called off the main thread. Each call only posts its SDK call to the main looper and
            // returns.
            SwsdkHelper.showFaq();
            SwsdkHelper.showContactUs("{\"uid\":\"7\"}");
            SwsdkHelper.copyRestoreCodeToClipBoard();
        });
        background.start();
        background.join();
        // After the thread has finished, no SDK call has been made yet.
        assertFalse(sdkLines(Log.INFO).contains("showFaq"));
        // Idling runs the calls in the order they were made, with the contact JSON passed through
        // unchanged.
        idleMain();
        assertEquals(Arrays.asList("showFaq", "showContactUs {\"uid\":\"7\"}", "copyRestoreCodeToClipBoard"),
                sdkLines(Log.INFO));
    }
}
