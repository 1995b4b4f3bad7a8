package com.ixroto.base.bean

import com.google.gson.Gson
import com.ixroto.base.utils.AesUtil
import com.sdk.debug.LogUtils

/**
 * Any failure, whether decrypting or parsing, reaches action as null, so callers handle both the
 * same way; Gson also yields null for blank input.
 */
fun String.checkQrcodeShare(action: (QrcodeShareInfo?) -> Unit) {
    val info = try {
        val sign = AesUtil.decrypt(this, "YOUR_QRCODE_SHARE_KEY")
        // The decrypted payload carries the device password, so only the outcome is logged
        LogUtils.e("scanResult decrypted")
        Gson().fromJson(sign, QrcodeShareInfo::class.java)
    } catch (e: Exception) {
        null
    }
    action.invoke(info)
}
