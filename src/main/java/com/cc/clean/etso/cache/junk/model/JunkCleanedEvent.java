/*
 * Field-less final marker type; an instance carries no state.
 */
package com.cc.clean.etso.cache.junk.model;

public final class JunkCleanedEvent {
}
