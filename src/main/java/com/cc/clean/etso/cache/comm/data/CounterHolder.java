/*
 * Exposes a static counter that starts at zero, plus two numeric mode constants, 1 and 2.
 */
package com.cc.clean.etso.cache.comm.data;

public class CounterHolder {

    private static int counter = 0;
    public static int MODE_PATCHED = 1;
    public static int MODE_IGNORED = 2;

    static public int getCounter() {
        return counter;
    }
}
