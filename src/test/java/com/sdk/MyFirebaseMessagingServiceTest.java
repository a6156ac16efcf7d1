/*
 * Drives MyFirebaseMessagingService through handleIntent with intents shaped as Google Play
 * services sends them: two new tokens and one data message. Each token must reach the scripts in
 * order through FCM_HELPER.setFCMToken. The message must be handled without sending anything to
 * the scripts, which the exact two-call list checks.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Test
    public void newTokensReachTheScriptsAndMessagesAreHandled() {
        // Only created, never started: handleIntent is called directly on the instance.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // As Google Play services delivers them to the app's messaging service.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1"));
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-2"));
        // A data message with a message id and one data field. The assert below expects it to add
        // no script call.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "1234").putExtra("google.message_id", "m-1").putExtra("level", "7"));

        List<String> calls = ShadowLog.getLogsForTag("AndroidNDKHelper").stream().map(l -> l.msg)
                .collect(Collectors.toList());
        assertEquals(List.of("FCM_HELPER.setFCMToken('tok-1')", "FCM_HELPER.setFCMToken('tok-2')"), calls);
    }
}
