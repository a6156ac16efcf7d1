/*
 * Stand-in for the MyCard pay screen: no payment service is reached, so it closes at once, unpaid.
 */
package tw.com.mycard.paymentsdk;

import android.app.Activity;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
