/*
 * Converts dp to rounded pixels: 10 dp at density 2.75 gives 28 px.
 */
package com.sdk.util;

import android.content.Context;

public class DpUtil {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
