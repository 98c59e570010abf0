/*
 * Turns a Base64 license blob into a map of properties after checking its signature against the
 * embedded public key. Only once verification succeeds is the payload split into key:value lines.
 */
package com.obterio.armory.etc.licensing;

import com.sun.org.apache.xml.internal.security.utils.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class SignedLicenseParser {
    public static Charset charset = Charset.forName("UTF-8");
    public static final String publicKey =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbywRP3ReCuL9NPHf8H2tJDDtL3YVt5J32EIdS\n" +
                    "noK0lCakLhj0NoviuInwEb0L+GjPfBDHAwsBsAq6SVavf6tLfxNsCHXIVXheTGm512mDL0VnMAQa\n" +
                    "3pJg8z6bQZmSKnTsK7FL5bxG4hmIF8t2tHXfjN5qKjuyLI5BQOcE0ujCRwIDAQAB\n";

    @SneakyThrows
    public Map<String, String> parseSignedData(String signedData) {
        // The first 128 bytes hold the signature, the rest is the signed "key:value" text.
        byte[] data = Base64.decode(signedData);
        // For input under 128 bytes the second range below is reversed and throws
        // IllegalArgumentException before verification runs.
        byte[] sig = Arrays.copyOfRange(data, 0, 128);
        byte[] signedContent = Arrays.copyOfRange(data, 128, data.length);
        String licenseString = new String(signedContent, charset);

        if (!SignatureVerifier.verifyWithEncodedKey(signedContent, publicKey, sig)) {
            throw new InvalidSignatureException();
        }

        String[] lines = licenseString.split("\n");
        Map<String, String> props = new HashMap<String, String>();
        for (String line : lines) {
            // Splits at the first colon, so "a:b:c" gives key "a" and value "b:c"; lines without a
            // colon are skipped, a trailing colon gives an empty value, and a repeated key keeps
            // its last value.
            int pos = line.indexOf(':');

            if (pos == -1) {
                continue;
            }

            String key = line.substring(0, pos);
            String value = "";
            if (pos != line.length() - 1) {
                value = line.substring(pos + 1, line.length());
            }

            props.put(key, value);
        }
        return props;
    }
}
