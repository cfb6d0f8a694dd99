/*
 * Hashes a password with SHA-256 over its bytes in the platform default charset. It returns the
 * 32-byte digest as 44 Base64 characters, or null if SHA-256 is unavailable.
 */
package com.ixvero.listable.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

public class HashUtils {

    public static String calcHash(String password) {
        try {
            byte[] encodedHash = Base64.encodeBase64(sha256(password));
            return new String(encodedHash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] sha256(String password) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(password.getBytes());
        return digest.digest();
    }
}
