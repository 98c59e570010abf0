/*
 * Checks an RSA signature over data. The string entry point UTF-8-encodes the data and
 * Base64-decodes the signature. The next method decodes a Base64 X.509 public key, and verify runs
 * SHA1withRSA over the bytes.
 */
package com.obterio.armory.etc.licensing;

import com.sun.org.apache.xml.internal.security.utils.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

import lombok.SneakyThrows;

public class SignatureVerifier {

    @SneakyThrows
    public static boolean verifyWithEncodedSignature(String signedData, String encodedKey, String encodedSignature) {
        byte[] data = signedData.getBytes(Charset.forName("UTF-8"));
        byte[] signature = Base64.decode(encodedSignature);
        return verifyWithEncodedKey(data, encodedKey, signature);
    }

    @SneakyThrows
    public static boolean verifyWithEncodedKey(byte[] data, String encodedKey, byte[] signature) {
        final byte[] decode = Base64.decode(encodedKey);
        // The assert only runs when assertions are enabled.
        assert decode != null;
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode));

        return verify(data, publicKey, signature);
    }

    public static boolean verify(byte[] data, PublicKey publicKey, byte[] signature) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        Signature instance = Signature.getInstance("SHA1withRSA");

        instance.initVerify(publicKey);

        instance.update(data);

        // False means the signature does not match; a badly encoded signature can throw
        // SignatureException instead.
        return instance.verify(signature);
    }
}
