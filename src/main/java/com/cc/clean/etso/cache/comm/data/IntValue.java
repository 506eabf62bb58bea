/*
 * Wraps one int that the constructor sets and getValue returns.
 */
package com.cc.clean.etso.cache.comm.data;

public class IntValue {

    int value;

    public IntValue(int value) {
        this.value = value;
    }

    final public int getValue() {
        return value;
    }
}
