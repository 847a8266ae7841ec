package com.quavoro.kit.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of text (AES/ECB/PKCS5Padding), result in Base64 without line breaks.
 */
public class AES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Encrypts data (UTF-8) with key. The key's UTF-8 bytes are used as they are when they are 16,
     * 24 or 32 bytes long; otherwise they are cut or zero-padded to the next of those sizes (at
     * most 32), e.g. a 19-byte key becomes 24 bytes.
     *
     * @return Base64 text (NO_WRAP), or null when data or key is null or the cipher fails
     */
    public static String encrypt(String key, String data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts Base64 text made by {@link #encrypt} with the same key.
     *
     * @return the plain text (UTF-8), or null when data or key is null or the cipher fails
     */
    public static String decrypt(String key, String data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] keyBytes(String key) {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        int size = raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32;
        return raw.length == size ? raw : Arrays.copyOf(raw, size);
    }
}
