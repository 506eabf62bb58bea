/*
 * Carries a list of items as a Parcelable for Android parcels and is also Java-serializable.
 * writeToParcel writes the list, and the parcel constructor, reached through CREATOR, reads it
 * back in the same order.
 */
package com.cc.clean.etso.cache.juk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cc.clean.etso.cache.junk.model.JunkItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkItemNode implements Parcelable, Serializable {
    public static final Parcelable.Creator CREATOR = new Creator();
    private List items = new ArrayList();

    public JunkItemNode(Parcel parcel) {
        // Elements are resolved with JunkItem's class loader. The default empty list is replaced
        // by whatever list the parcel holds, not filled.
        items = parcel.readArrayList(JunkItem.class.getClassLoader());
    }

    public JunkItemNode() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Creator implements android.os.Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new JunkItemNode(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new JunkItemNode[size];
        }
    }
}
