/*
 * Stand-in for the MyCard payment SDK's settings: the key of the result extra only.
 */
package tw.com.mycard.paymentsdk.baseLib;

public class Config {
    public static final String PaySDK_Result = "PaySDK_Result";
}
