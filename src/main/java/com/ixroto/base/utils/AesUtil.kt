/*
 * Wraps AesC so callers deal only in strings: encrypt turns the text's bytes into AesC ciphertext
 * and then Base64 text, and decrypt undoes those steps in reverse order with the same key.
 */
package com.ixroto.base.utils

import Decoder.BASE64Decoder
import Decoder.BASE64Encoder
import org.openssl.aes.AesC

object AesUtil {
    const val URL_KEY = "YOUR_URL_KEY"
    const val DOMAIN_KEY = "YOUR_DOMAIN_KEY"
    const val DATA_KEY = "YOUR_DATA_KEY"
    const val WEB_KEY = "YOUR_WEB_KEY"
    const val XIAODUAI_KEY = "YOUR_XIAODUAI_KEY"

    fun encrypt(data: String, key: String): String {
        // Any exception is caught and turned into an empty string.
        return try {
            val sou = data.toByteArray()
            val encrypt = AesC.encrypt(sou, sou.size, key)
            val encoder = BASE64Encoder()
            encoder.encode(encrypt)
        } catch (e: Exception) {
            ""
        }
    }

    fun decrypt(data: String, key: String): String {
        return try {
            val decoder = BASE64Decoder()
            val encrypt = decoder.decodeBuffer(data)
            val decrypt = AesC.decrypt(encrypt, encrypt.size, key)
            // Kotlin's toByteArray and String(ByteArray) both default to UTF-8, so text from
            // encrypt decodes back to the same characters.
            String(decrypt)
        } catch (e: Exception) {
            ""
        }
    }
}
