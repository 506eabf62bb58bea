/*
 * Wraps one string fixed at construction, and the final class cannot be subclassed.
 */
package com.cc.clean.etso.cache.comm.data;

final public class Token {
    private String value;

    public Token(String value) {
        this.value = value;
    }

    final public String getValue() {
        return value;
    }
}
