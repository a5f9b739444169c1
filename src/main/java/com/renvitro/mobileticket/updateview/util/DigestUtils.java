/*
 * Hashes the UTF-8 bytes of text with MD5 and renders the 16 bytes as 32 lowercase hex characters.
 */
package com.renvitro.mobileticket.updateview.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The taxi services' signToken: lower-case hex MD5 of the signed text (UTF-8).
 */
public class DigestUtils {

    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder(32);
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Masking with 0xff turns signed bytes into 0–255 before formatting, so byte -1
                // becomes "ff" rather than a sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
