// Stands in for the Beizi ad SDK (com.beizi.fusion), which no public registry serves: only what the
// mediation SDK's adhub adapters call. No ad network is reached: every load answers "no ad".
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int code);

    void onAdTick(long millisUntilFinished);

    void onAdClosed();

    void onAdClicked();
}
