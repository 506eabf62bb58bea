/*
 * Field-less marker type; its class alone identifies the signal.
 */
package com.cc.clean.etso.cache.comm.data;

public class BoostScanStopEvent {
}
