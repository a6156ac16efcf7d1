/*
 * Tests FacebookShare's photo share against the Facebook SDK under Robolectric. With a user logged
 * in, show starts the share activity for result. The answer is built with NativeProtocol in the
 * form the Facebook app would return it and comes back through AppActivity.onActivityResult. It
 * decides the single SHARE_HELPER.onShareCallBack call: 1 for a completed share, 0 for a cancelled
 * or failed one. With no login, nothing starts and nothing is sent.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.drasano.AppActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.NativeProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Android grants the manifest's INTERNET at install; Robolectric leaves that to the host.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    /** The user's part: a Facebook login. */
    private static void logIn() {
        // A token with the publish_actions permission, expiring 3,600,000 ms (one hour) from now,
        // made current as a login would do. The other arguments are null.
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "user",
                Collections.singleton("publish_actions"), null, null, null,
                new Date(System.currentTimeMillis() + 3600_000), null, null));
    }

    private IntentForResult showPhoto() {
        FacebookShare.show(activity, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "score");
        // Lets any work posted to the main looper run. getNextStartedActivityForResult then gives
        // the share activity, or null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private List<String> shareAnswers(Bundle results, FacebookException error) {
        logIn();
        IntentForResult started = showPhoto();
        // The share must use request code 64207. MyCardTest sends this same code to MyCard to show
        // that MyCard ignores it.
        assertEquals(64207, started.requestCode);
        // Cleared so that only the messages caused by the result are returned.
        ShadowLog.clear();
        // Answers RESULT_OK with either the results bundle or the error, in the form
        // NativeProtocol reads, through AppActivity's forwarding.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(started.intent, results, error));
        return ShadowLog.getLogsForTag("AndroidNDKHelper").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void completedShareSendsOne() {
        // An empty results bundle with no error counts as a completed share.
        assertEquals(Collections.singletonList("SHARE_HELPER.onShareCallBack(1)"),
                shareAnswers(new Bundle(), null));
    }

    @Test
    public void cancelledOrFailedShareSendsZero() {
        Bundle cancelled = new Bundle();
        // A cancel completion gesture turns a RESULT_OK answer into a cancelled share, reported as
        // 0.
        cancelled.putString(NativeProtocol.RESULT_ARGS_DIALOG_COMPLETION_GESTURE_KEY, "cancel");
        assertEquals(Collections.singletonList("SHARE_HELPER.onShareCallBack(0)"), shareAnswers(cancelled, null));
        assertEquals(Collections.singletonList("SHARE_HELPER.onShareCallBack(0)"),
                shareAnswers(null, new FacebookException("upload failed")));
    }

    @Test
    public void withoutLoginNothingIsShownOrSent() {
        // Clearing the current token logs the user out. show then starts nothing, so showPhoto
        // gives null and the scripts get no callback.
        AccessToken.setCurrentAccessToken(null);
        assertNull(showPhoto());
        assertTrue(ShadowLog.getLogsForTag("AndroidNDKHelper").isEmpty());
    }
}
