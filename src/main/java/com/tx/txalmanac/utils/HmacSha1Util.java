/*
 * Computes the raw 20-byte HMAC-SHA1 of value keyed by keyString, with both strings encoded as
 * UTF-8.
 */
package com.tx.txalmanac.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Util {

    public static byte[] computeHmacSha1(String value, String keyString) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException {
        byte[] keyBytes = keyString.getBytes("UTF-8");
        SecretKey key = new SecretKeySpec(keyBytes, "HmacSHA1");

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(key);
        // The result is binary, not hex or Base64, so callers must encode it themselves before
        // putting it into text.
        byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));

        return rawHmac;
    }
}
