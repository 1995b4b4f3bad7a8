package com.ixroto.base.utils

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA for the values the server asks to be sent sealed (the SMS sign key): encrypted with the
 * server's public key, RSA/ECB/PKCS1, in blocks of 245 bytes, the blocks joined and Base64-encoded.
 */
object OpensslUtil {

    /**
     * The server's public key (X.509, Base64).
     */
    var publicKey =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAl5aKcb1gFKfpnUoDukBUCdLwvc9mHnaNsb/VdF/BCjr+FO+kdoZgNMbU8H6Y6YkP9VuIF5HgRs32o5Chp4ufhlrFyY/bIiBfbT6HekGw92sAkmOTXBpSiCO5iziPhuAPT0ntLYhwr5ZpRWmNS3lxhEff9Od0hd93JfC9e0wNjd7H62pnlartP1BQesDcEMnxjr+LJsI8DkUZ9iEeUNZ/KC131creWi/UDAdaYNoEsUsiLr5opYHxg9asbDM3EbIMgi1JXhNAhmFvBS0HA3e1kfB4a2a1MFaHjH/uGqQnTprQwArSQ5LZ5GpbzSjqwth89/eUqYyhbRRCiF48BiyOwwIDAQAB"

    private const val BLOCK = 245

    fun rsaEncrypt(data: String): String? {
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val bytes = data.toByteArray()
            val out = ByteArrayOutputStream()
            var offset = 0
            while (offset < bytes.size) {
                val len = minOf(BLOCK, bytes.size - offset)
                out.write(cipher.doFinal(bytes, offset, len))
                offset += len
            }
            Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
