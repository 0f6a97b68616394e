/*
 * Derives a 256-bit AES key from a seed string by hashing it with SHA-256, then encrypts with
 * AES/ECB/PKCS5Padding and carries the ciphertext as Base64 text. The Context overloads use the
 * app's package name as the seed. Because of that, text from encrypt(str, context) can be
 * decrypted either with decrypt(text, context) or with decrypt(text, packageName). Encrypt and
 * decrypt failures return an empty string instead of throwing.
 */
package ads.utils;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MySecurity {
    public static SecretKeySpec getSecretKeySpec(Context mActivity) {
        try {
            // Key: sha256:<FULL_PACKAGE_NAME>
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            String seed = mActivity.getPackageName();
            md.update(seed.getBytes(), 0, seed.getBytes().length);
            // The 32-byte SHA-256 digest is used directly as the 256-bit AES key.
            byte[] key = md.digest();
            return new SecretKeySpec(key, "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns null when hashing fails; otherwise the same seed always yields the same key.
     */
    public static SecretKeySpec getSecretKeySpec(String seed) {
        try {
            // Key: sha256:<seed>
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(seed.getBytes(), 0, seed.getBytes().length);
            byte[] key = md.digest();
            return new SecretKeySpec(key, "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static String encrypt(String str, Context mActivity) {
        try {
            Cipher encodeCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            encodeCipher.init(Cipher.ENCRYPT_MODE, getSecretKeySpec(mActivity));
            byte[] encrypted = encodeCipher.doFinal(str.getBytes("UTF-8"));
            // Base64.DEFAULT wraps lines every 76 characters and adds a trailing newline, which
            // decode with DEFAULT accepts.
            return Base64.encodeToString(encrypted, Base64.DEFAULT); // android.util
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * This overload lets text be decrypted without a Context, provided the seed string used to
     * encrypt it is known.
     */
    public static String decrypt(String encrypted, String seed) {
        try {
            Cipher decodeCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            decodeCipher.init(Cipher.DECRYPT_MODE, getSecretKeySpec(seed));

            // A wrong seed or damaged input usually fails the padding check in doFinal, and the
            // catch below turns that into an empty string.
            byte[] dencrypt = decodeCipher.doFinal(android.util.Base64.decode(encrypted, Base64.DEFAULT));
            return new String(dencrypt, "UTF-8");
        } catch (Exception e) {
            return "";
        }

    }

    public static String decrypt(String encrypted, Context mActivity) {
        try {
            Cipher decodeCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            decodeCipher.init(Cipher.DECRYPT_MODE, getSecretKeySpec(mActivity));

            byte[] dencrypt = decodeCipher.doFinal(android.util.Base64.decode(encrypted, Base64.DEFAULT));
            return new String(dencrypt, "UTF-8");
        } catch (Exception e) {
            return "";
        }

    }
}
