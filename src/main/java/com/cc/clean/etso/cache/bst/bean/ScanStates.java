/*
 * Defines two state codes, STATE_ON (1) and STATE_OFF (2), also kept in a private array.
 */
package com.cc.clean.etso.cache.bst.bean;

import java.io.Serializable;

public class ScanStates implements Serializable {
    public static final int STATE_ON =1, STATE_OFF = 2;
    private static final int[] STATES = {
        STATE_ON,
        STATE_OFF
    };
}
