/*
 * Stand-in for the MyCard payment SDK (billing). It starts its pay screen for result with request
 * code 9999, carrying isSandbox and payData; that screen, PayActivity, takes no payment and answers
 * unpaid. A paid result only comes from a test's own call.
 */
package tw.com.mycard.paymentsdk;

import android.app.Activity;
import android.content.Intent;

public class MyCardSDK {
    private final Activity activity;

    public MyCardSDK(Activity activity) {
        this.activity = activity;
    }

    public void StartPayActivityForResult(boolean isSandbox, String payData) {
        Intent intent = new Intent(activity, PayActivity.class)
                .putExtra("isSandbox", isSandbox)
                .putExtra("payData", payData);
        activity.startActivityForResult(intent, 9999);
    }
}
