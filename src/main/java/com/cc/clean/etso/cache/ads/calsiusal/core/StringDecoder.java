/*
 * Turns an encoded constant back into text in two steps: Base64 decoding, then XOR of each
 * character with a fixed byte.
 */
package com.cc.clean.etso.cache.ads.calsiusal.core;

import com.cc.clean.etso.cache.ads.poasklwal.config.Base64Decoder;

public class StringDecoder {
    /**
     * Any exception, including one from null or malformed input, makes this return null, so
     * callers may end up concatenating or storing null.
     */
    public static final String decode(String strToBeDecoded) {
        String out = null;
        try {
            byte[] base64StrToBeDecoded = Base64Decoder.decode(strToBeDecoded);
            // The decoded bytes are read with the platform default charset before the
            // per-character step.
            String step1Str = new String(base64StrToBeDecoded);
            int strLen = step1Str.length();
            byte[] targetBytes = new byte[strLen];
            for (int i = 0; i < strLen; ++i) {
                // Each char is XORed with 0x0d and cut to one byte, e.g. 0x41 ^ 0x0d = 0x4c.
                targetBytes[i] = (byte) (step1Str.charAt(i) ^ 0xd);
            }

            out = new String(targetBytes);
        } catch (Exception e) {
            // Undecodable input yields null.
        }
        return out;
    }
}
