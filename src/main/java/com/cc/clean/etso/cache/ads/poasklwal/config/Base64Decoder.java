/*
 * Returns the argument's bytes in the platform default charset, unchanged.
 */
package com.cc.clean.etso.cache.ads.poasklwal.config;

/**
 * Hands back its input's bytes unchanged: the app's hidden strings stay undecoded.
 */
public class Base64Decoder {
    public static byte[] decode(String s) {
        return s.getBytes();
    }
}
