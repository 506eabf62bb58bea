/*
 * Wraps StorageManager and always returns a non-null array, empty when the service or its list is
 * missing, so callers can loop without null checks.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;
import android.os.storage.StorageManager;

/**
 * Lists the storage volumes the platform's StorageManager knows (used by SystemStatusHelper.getStorageRoots).
 */
final class VolumeLister {
    /**
     * May be null if the platform gives no storage service.
     */
    private final StorageManager storageManager;

    VolumeLister(Context context) {
        storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    }

    final Object[] getVolumeList() {
        if (storageManager == null) {
            return new Object[0];
        }
        Object[] volumes = storageManager.getVolumeList();
        return volumes == null ? new Object[0] : volumes;
    }
}
