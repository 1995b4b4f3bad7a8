package com.belsato.cloudbirds.ad;

/**
 * What an ad loader reports to the screen that asked for it. The older screens listen in two
 * forms: the selector's (onLoaded / onShown / onClosed / onFailed) and the screens' own
 * (onAdLoaded, onAdShow, onAdClose(d), onAdClicked, onAdFailed / onAdError, onAdDismiss); each
 * screen overrides only the events it needs, and the selector's events reach the screens' form.
 */
public interface AdCallback {
    /** An open or interstitial ad is ready; {@code ad} is what the selector chose. */
    default void onLoaded(Object ad) {
        onAdShow(ad);
    }

    default void onShown() {
        onAdShown();
    }

    default void onClosed() {
        onAdClosed();
    }

    default void onFailed() {
        onAdFailed();
    }

    /** A feed ad is ready: {@code ad} is its filled container view. */
    default void onAdLoaded(Object ad) {
    }

    default void onAdLoaded() {
    }

    default void onAdShow(Object ad) {
    }

    default void onAdShown() {
    }

    default void onAdClicked() {
    }

    default void onAdClose() {
        onAdClosed();
    }

    default void onAdClosed() {
    }

    default void onAdDismiss() {
    }

    default void onAdFailed() {
        onAdError();
    }

    default void onAdError() {
    }
}
