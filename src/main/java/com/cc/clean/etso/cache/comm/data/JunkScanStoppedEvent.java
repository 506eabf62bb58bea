/*
 * Field-less final marker type; an instance carries no state.
 */
package com.cc.clean.etso.cache.comm.data;

final public class JunkScanStoppedEvent {

    public JunkScanStoppedEvent() {
    }
}
