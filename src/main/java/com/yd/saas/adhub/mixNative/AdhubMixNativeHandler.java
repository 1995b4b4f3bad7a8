/*
 * Mix-native handler that serves express ads through the BeiZis NativeAd. init starts the SDK
 * through AdhubAdManagerHolder. loadExpress, selected by its EXPRESS MixNativeLoad annotation,
 * builds a NativeAd whose AdhubExpress listener reports back to this handler, then requests an ad
 * at the configured express width and height. destroy releases that NativeAd.
 */
package com.yd.saas.adhub.mixNative;

import android.app.Activity;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeUnifiedAd;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.feature.Optional;

@Advertiser(keyClass = {NativeAd.class, NativeUnifiedAd.class}, value = 15)
public class AdhubMixNativeHandler extends MixNativeHandler {

    private NativeAd mNativeAd;

    @Override
    public void init() {
        AdhubAdManagerHolder.init(getContext(), getAppId());
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity) {
        float expressWidth = getAdParams().getExpressWidth();
        float expressHeight = getAdParams().getExpressHeight();
        mNativeAd = new NativeAd(activity, getPosId(), new AdhubExpress(getContext(), this), 5000L, 1);
        mNativeAd.loadAd(expressWidth, expressHeight);
    }

    @Override
    public void destroy() {
        super.destroy();
        // mNativeAd is null when no express load has run, and in that case destroy skips it.
        Optional.ofNullable(mNativeAd).ifPresent(NativeAd::destroy);
    }
}
