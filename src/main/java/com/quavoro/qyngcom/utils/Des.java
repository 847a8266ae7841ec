package com.quavoro.qyngcom.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES as the SMS-code requests use it (see VerifyCodeUtils): "DES/ECB/PKCS5Padding", the key being
 * the first 8 bytes of the key text in UTF-8 (the callers pass 8-character keys: a "yyyyMMdd" /
 * "MMddyyyy" date or an 8-character slice of the decoded sms key), text in UTF-8 and ciphertext
 * as android.util.Base64 DEFAULT (line-wrapped, which is why callers strip "\n").
 */
public class Des {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    private Des() {
    }

    /**
     * Encrypts text with the key.
     *
     * @return the ciphertext in Base64 (DEFAULT flags, may contain line breaks); null if the key is
     * shorter than 8 bytes or encryption fails
     */
    public static String encode(String key, String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts Base64 ciphertext made by {@link #encode} with the same key.
     *
     * @return the plain text; null if the key or ciphertext is invalid
     */
    public static String decode(String key, String base64Text) {
        try {
            byte[] in = Base64.decode(base64Text, Base64.DEFAULT);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKey);
        return cipher;
    }
}
