/*
 * Offers AES string encryption and decryption with a caller-supplied key, Base64 text for the
 * ciphertext, SHA-1 hex digests and a small round-trip demo. Encryption and decryption report any
 * failure by printing it and returning an empty string instead of throwing.
 */
package com.obterio.armory.etc.misc;

import com.sun.org.apache.xml.internal.security.utils.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.obterio.armory.ArmoryLog;
import org.apache.commons.codec.binary.Hex;

public class CryptoUtil
{
    public static String secretKey;
    static {
        StringBuilder builder = new StringBuilder();
        builder.append("CHANGE_ME_KEY_16");
        secretKey = builder.toString();
    }

    public static String encrypt(String source, String key)
    {
        byte[] encrypted = null;
        byte[] decrypted = null;
        try {
            // The key's bytes in the platform charset become the AES key, so they must number 16,
            // 24 or 32, or init fails and "" is returned.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // Plaintext is encoded with the platform charset here and decoded the same way in
            // decrypt, so both ends need the same default for text to round-trip.
            decrypted = source.getBytes();
            encrypted = cipher.doFinal(decrypted);
        } catch (Exception e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
            return "";
        }
        return Base64.encode(encrypted);
    }

    public static String decrypt(String source, String key)
    {
        byte[] encrypted = null;
        byte[] decrypted = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // Malformed Base64, a wrong key or bad padding all end in the catch below and yield
            // "".
            encrypted = Base64.decode(source);
            decrypted = cipher.doFinal(encrypted);
        } catch (Exception e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
            return "";
        }
        return new String(decrypted);
    }

    public static String sha1Hex(String data)
    {
        char[] hex = null;
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.reset();
            // Hashes the UTF-8 bytes, so the 20-byte digest becomes 40 lowercase hex characters.
            crypt.update(data.getBytes(Charset.forName("UTF-8")));
            hex = Hex.encodeHex(crypt.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        return new String(hex);
    }

    public static void runDemo()
    {
        // Prints the decrypted round trip, "example", followed by the Base64 ciphertext.
        String key = "1234567891234567";
        String originalText = "example";
        String decrypted = decrypt(encrypt(originalText, key), key);
        String encrypted = encrypt(originalText, key);
        System.out.println(decrypted);
        System.out.println(encrypted);
    }
}
