/*
 * Receives log text from the SDK as one String per call.
 */
package ppcs.sdk.interfaces;

public interface LogCallBack {
    void onSdkLog(String log);
}
