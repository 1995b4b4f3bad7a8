// Stands in for the native AES library (org.openssl.aes), which no public registry serves: AES in ECB
// mode with PKCS#5 padding, its 128-bit key the UTF-8 bytes of the key text, cut or zero-filled to 16.
package org.openssl.aes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesC {
    private AesC() {
    }

    private static byte[] run(int mode, byte[] data, int length, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher.doFinal(data, 0, length);
    }

    public static byte[] encrypt(byte[] data, int length, String key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, length, key);
    }

    public static byte[] decrypt(byte[] data, int length, String key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, length, key);
    }
}
