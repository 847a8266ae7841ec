/*
 * Encrypts text with an RSA public key using ECB mode and PKCS#1 v1.5 padding, through Android's
 * Base64 and the JCA.
 */
package com.quavoro.kit.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {
    //    公钥
    public   static String loginPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0drIT3dxoxgGfu+7XYEuF0LJdrnRgvN+RxlnZvTrXbTQqegVul4NncyIEFhGXnBOmbHIVIEmpsGTMbpj6h4eW3kFgaQYXmmxrsQp2mlJWDhYC7Y1zdk1FFtdkwqqBxCpEQWBx1hno+hIgcgTAfRph+15j/WhAa4r4i9BbkahMqVsd1jR4kxc9trwhsyHAlA4Lq6t0DOrqxbhisM21T4kVySOi5IXnZy5ZbnP7mgQW+hBB3lKeaVYvT64n0eN/xKHK618F52co/JLoYgGj0UjPE/yayZaEl3N5dLMBw6T7W0+7lEOINUGgnnBwZ46kRoS46uU1VWfF5LApOgZdgZalwIDAQAB";
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";


    //公钥加密
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        // The key arrives Base64-encoded and the text is encrypted as UTF-8 bytes. The ciphertext
        // is returned as Base64 with DEFAULT flags, which insert line breaks.
        byte[] publicKeyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        byte[] encryptedData = encryptByPublicKey(data.getBytes(StandardCharsets.UTF_8), publicKeyBytes);
        return Base64.encodeToString(encryptedData, Base64.DEFAULT);
    }


    //公钥加密
    public static byte[] encryptByPublicKey(byte[] data, byte[] key) throws Exception {
        // The key bytes must be an X.509 SubjectPublicKeyInfo encoding, or generatePublic throws.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(key);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // With PKCS#1 padding the input can be at most the modulus size minus 11 bytes, for
        // example 245 bytes with a 2048-bit key; longer input makes doFinal throw.
        return cipher.doFinal(data);
    }


}
