// Stands in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no public registry serves: only
// what the mediation SDK's bd adapter calls. No ad network is reached: a banner answers "no ad".
package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);
}
