/*
 * Concrete BaseJunk that adds nothing to the base fields.
 */
package com.cc.clean.etso.cache.junk.model;

import java.io.Serializable;

public final class SimpleJunk extends BaseJunk implements Serializable {
}
