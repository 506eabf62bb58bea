/*
 * Field-less marker type; its class alone identifies the signal.
 */
package com.cc.clean.etso.cache.junk.model;

public class CleanRequestEvent {
}
