// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The DES of the SMS-code requests, matching the app's com.quavoro.qyngcom.utils.Des:
 * DES/ECB/PKCS5Padding, key = the first 8 UTF-8 bytes of the key text (a "yyyyMMdd" / "MMddyyyy"
 * date or an 8-character slice of the sms key), text UTF-8, ciphertext Base64 (the app sends it
 * line-wrapped, Android Base64.DEFAULT; decoding here ignores line breaks).
 */
final class SmsDes {

    private SmsDes() {
    }

    static String encode(String key, String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key)
                    .doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("DES encode: " + e, e);
        }
    }

    /** The plain text, or null when the key or ciphertext does not fit. */
    static String decode(String key, String base64) {
        if (key == null || base64 == null) return null;
        try {
            byte[] in = Base64.getMimeDecoder().decode(base64.trim());
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return c;
    }
}
