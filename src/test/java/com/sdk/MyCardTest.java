/*
 * Tests MyCard, which links the MyCard pay screen to the Lua scripts. launchMyCard starts the pay
 * screen with request code 9999, and onActivityResult turns its answer into one
 * RECHARGE_BASE.shareRechargeObj():onRechargeRes(ok, result) call. ok is '1' only when the result
 * JSON has returnCode 1 and payResult 3. result is the JSON escaped for a single-quoted Lua
 * string, or empty when no data came back. Results with any other request code send nothing.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drasano.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import tw.com.mycard.paymentsdk.baseLib.Config;

@RunWith(RobolectricTestRunner.class)
public class MyCardTest {
    /**
     * The one result shape that counts as paid.
     */
    private static final String PAID = "{\"returnCode\":1,\"payResult\":3}";

    private static List<String> scriptCalls() {
        List<String> calls = ShadowLog.getLogsForTag("AndroidNDKHelper").stream().map(l -> l.msg)
                .collect(Collectors.toList());
        ShadowLog.clear();
        return calls;
    }

    private static String recharge(String ok, String result) {
        // Builds the expected script call. result must already be in its escaped form.
        return "RECHARGE_BASE.shareRechargeObj():onRechargeRes('" + ok + "', '" + result + "')";
    }

    private static Intent payResult(String json) {
        // A pay-screen answer in the form the SDK returns it: the JSON under the
        // Config.PaySDK_Result extra.
        return new Intent().putExtra(Config.PaySDK_Result, json);
    }

    @Test
    public void launchStartsThePayScreenAndAPaidResultReachesTheScripts() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        MyCard.launchMyCard(activity, true, "order-42");
        IntentForResult payScreen = shadowOf(activity).getNextStartedActivityForResult();
        // launchMyCard passes its flag as isSandbox and its string as payData, and MyCardSDK
        // starts PayActivity with request code 9999.
        assertEquals(9999, payScreen.requestCode);
        assertEquals("order-42", payScreen.intent.getStringExtra("payData"));
        assertTrue(payScreen.intent.getBooleanExtra("isSandbox", false));

        shadowOf(activity).receiveResult(payScreen.intent, Activity.RESULT_OK, payResult(PAID));
        // Each double quote is escaped for the Lua string, so {"returnCode":1,...} becomes
        // {\"returnCode\":1,...}.
        assertEquals(List.of(recharge("1", "{\\\"returnCode\\\":1,\\\"payResult\\\":3}")), scriptCalls());
    }

    @Test
    public void onlyReturnCodeOneWithPayResultThreeIsPaid() {
        // payResult 2 with returnCode 1, and payResult 3 without a returnCode, both report '0' and
        // still pass the escaped JSON along.
        MyCard.onActivityResult(9999, Activity.RESULT_OK, payResult("{\"returnCode\":1,\"payResult\":2}"));
        MyCard.onActivityResult(9999, Activity.RESULT_OK, payResult("{\"payResult\":3}"));
        assertEquals(List.of(recharge("0", "{\\\"returnCode\\\":1,\\\"payResult\\\":2}"),
                recharge("0", "{\\\"payResult\\\":3}")), scriptCalls());

        // A cancel with no data gives '0' and an empty result.
        MyCard.onActivityResult(9999, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(recharge("0", "")), scriptCalls());

        // 64207 is the share's request code, not 9999, so MyCard sends nothing.
        MyCard.onActivityResult(64207, Activity.RESULT_OK, payResult(PAID));
        assertTrue(scriptCalls().isEmpty());
    }

    @Test
    public void resultIsEscapedForASingleQuotedLuaString() {
        // Covers each escape. A double quote becomes \" and a single quote becomes \'. Each
        // backslash is doubled, so the two in the note become four. A newline (10) becomes \010
        // and DEL (127) becomes \127. The JSON still parses, so ok is still '1'.
        String json = "{\"returnCode\":1,\n\"payResult\":3,\"note\":\"it's \\\\ \u007f\"}";
        MyCard.onActivityResult(9999, Activity.RESULT_OK, payResult(json));
        assertEquals(List.of(recharge("1", "{\\\"returnCode\\\":1,\\010\\\"payResult\\\":3,"
                + "\\\"note\\\":\\\"it\\'s \\\\\\\\ \\127\\\"}")), scriptCalls());
    }
}
