// Stands in for the QQ mini program SDK (com.tencent.qqmini.sdk, not on Maven Central): the mini game
// shop cannot open here, as no QQ sign-in is ever made.
package com.tencent.qqmini.sdk;

import android.content.Context;

public class MiniSDK {
    /** Would open the mini game shop; without a QQ sign-in nothing opens. */
    public static void enterShop(Context context, String mode) {
    }
}
