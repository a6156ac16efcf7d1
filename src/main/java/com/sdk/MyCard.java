/*
 * Starts a MyCard payment activity and turns its result into a recharge callback for the native
 * script layer. launchMyCard hands the sandbox flag and pay data to the SDK. The host activity
 * must route its results to onActivityResult, which acts only on request code 9999. The raw result
 * JSON is escaped before it is embedded in the single-quoted script call.
 */
package com.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.easyndk.classes.AndroidNDKHelper;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.mycard.paymentsdk.MyCardSDK;
import tw.com.mycard.paymentsdk.baseLib.Config;

public class MyCard {
    private static final String TAG = "MyCard";

    public static void launchMyCard(Activity activity, Boolean isSandbox, String payData) {
        MyCardSDK mycardSdk = new MyCardSDK(activity);
        mycardSdk.StartPayActivityForResult(isSandbox, payData);
        Log.w(TAG, "launchMyCard "+isSandbox+" " + payData);
    }

    // MyCard payment result
    public static void onActivityResult(int requestCode, int resultCode, Intent intent){
        Log.w(TAG, "onActivityResult "+requestCode+" "+resultCode+" "+intent);
        if(requestCode == 9999){
            if(Activity.RESULT_OK == resultCode){
                String szResult;
                try {
                    szResult = intent.getStringExtra(Config.PaySDK_Result);
                    JSONObject jo = new JSONObject(szResult);
                    // Reports 1 only when returnCode is 1 and payResult is 3. optInt yields 0 for
                    // a missing key, so an incomplete result reports 0. If parsing throws
                    // JSONException, no message is sent at all.
                    if( 1 == jo.optInt("returnCode") && 3 == jo.optInt("payResult") ) {
                        AndroidNDKHelper.SendMessage(String.format("RECHARGE_BASE.shareRechargeObj():onRechargeRes('%s', '%s')", "1", escapeLuaString(szResult)));
                    } else {
                        AndroidNDKHelper.SendMessage(String.format("RECHARGE_BASE.shareRechargeObj():onRechargeRes('%s', '%s')", "0", escapeLuaString(szResult)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An activity that did not return RESULT_OK still gets a callback, with status 0
                // and an empty payload.
                AndroidNDKHelper.SendMessage(String.format("RECHARGE_BASE.shareRechargeObj():onRechargeRes('%s', '%s')", "0", ""));
            }
        }
    }

    // Escapes text for use inside a single-quoted Lua string literal
    private static String escapeLuaString(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Example: it's becomes it\'s, and a newline (code 10) becomes \010, a three-digit
            // decimal escape that Lua reads back as the same byte.
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x7f) {
                sb.append(String.format("\\%03d", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
