/*
 * Process-wide mutable switches for ads and analytics, both off until some caller sets them.
 */
package com.cc.clean.etso.cache.junk;

public class JunkFlags {
    public static boolean adEnabled = false;
    public static boolean analyticsEnabled = false;
}
