/*
 * Base junk entry holding an untyped data payload, a public index and a selection flag; subclasses
 * and callers cast data to the type they expect.
 */
package com.cc.clean.etso.cache.junk.model;

import java.io.Serializable;

public class BaseJunk implements Serializable {
    Object data;
    public int index = 0;
    public boolean selected = false;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
