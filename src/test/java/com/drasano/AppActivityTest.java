/*
 * Checks with Robolectric that a started AppActivity has SwsdkHelper set up, and that it passes
 * MyCard's pay-screen result back through onActivityResult to the scripts.
 */
package com.drasano;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startJoinsTheSdkBridgeAndForwardsResults() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        SwsdkHelper.showFaq();
        // showFaq only posts the SDK call to the main looper, so its log line appears once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("showFaq", ShadowLog.getLogsForTag("SwsdkAPI").get(0).msg);

        MyCard.launchMyCard(activity, true, "order");
        Intent payScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancel with no data, delivered as if the pay screen had closed. AppActivity forwards
        // it to MyCard, which reports unpaid as '0' with an empty result.
        shadowOf(activity).receiveResult(payScreen, Activity.RESULT_CANCELED, null);
        assertEquals("RECHARGE_BASE.shareRechargeObj():onRechargeRes('0', '')",
                ShadowLog.getLogsForTag("AndroidNDKHelper").get(0).msg);
    }
}
