package com.belsato.own.cloud.web

import com.ixroto.base.utils.AesUtil

/**
 * The sealing of the values the older version sends to and reads from its server (DIDs,
 * passwords, user ids, QR contents): AES with the app's data key, in Base64, as the current
 * version's [AesUtil] does; web-page values with the web key. encode / decode are the callers'
 * other names for encrypt / decrypt.
 */
object CryptoUtil {
    @JvmStatic
    fun encrypt(text: String?): String = AesUtil.encrypt(text ?: "", AesUtil.DATA_KEY)

    @JvmStatic
    fun decrypt(text: String?): String = AesUtil.decrypt(text ?: "", AesUtil.DATA_KEY)

    @JvmStatic
    fun encode(text: String?) = encrypt(text)

    @JvmStatic
    fun decode(text: String?) = decrypt(text)

    @JvmStatic
    fun encryptDataweb(text: String?): String = AesUtil.encrypt(text ?: "", AesUtil.WEB_KEY)
}
