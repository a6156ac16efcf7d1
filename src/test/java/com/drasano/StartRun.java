/*
 * Runs the whole start once for a person to read and asserts nothing. Debug lines are on, SDK init
 * runs with its callbacks on the GL thread, and then one MyCard payment is answered by PayActivity
 * itself rather than by a hand-made result.
 */
package com.drasano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sdk.MyCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tw.com.mycard.paymentsdk.PayActivity;

/**
 * Starts the game's Android side with Robolectric as the host, and prints its Log lines:
 * mvn -q test -Dtest=StartRun (the plain test run leaves it out). The Lua scripts' part is played
 * here: debug on, sdk_init, then a MyCard payment that the stand-in pay screen answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void start() throws InterruptedException {
        // Sends every captured Log line to standard output as it is written, which is the purpose
        // of this run.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        SwsdkHelper.setDebug(true);
        SwsdkHelper.sdk_init();
        // Delivers the SdkInitSuccess notification on the main looper, which queues the native
        // callback on the GL thread.
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch glDone = new CountDownLatch(1);
        // The GL thread runs tasks in order, so by the time this one counts down, every callback
        // queued before it has run. The wait gives up after 5 seconds without failing.
        activity.runOnGLThread(glDone::countDown);
        glDone.await(5, TimeUnit.SECONDS);

        MyCard.launchMyCard(activity, true, "order-1");
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Starts PayActivity with the intent MyCard built. It sets RESULT_CANCELED and finishes in
        // onCreate, and its code and its absent data are handed back as the pay screen's answer.
        Activity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        shadowOf(activity).receiveResult(pay, shadowOf(payScreen).getResultCode(),
                shadowOf(payScreen).getResultIntent());
    }
}
