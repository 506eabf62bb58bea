/*
 * Holds a start and an end value as public fields set by the constructor.
 */
package com.cc.clean.etso.cache.comm.data;

public class Range {

    public int start = 0;
    public int end = 0;

    public Range(int start, int end) {
        this.end = end;
        this.start = start;
    }
}
