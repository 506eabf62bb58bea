package com.cc.clean.etso.cache.juk.scan;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JunkScannerTest {

    /** The storage walk stops 6 levels below a storage root, wherever the root itself lies. */
    @Test
    public void pathDepthCountsFromTheStorageRoot() {
        File root = Environment.getExternalStorageDirectory();
        File deep = new File(root, "a/b/c");
        deep.mkdirs();
        JunkScanner scanner = new JunkScanner(RuntimeEnvironment.getApplication(), Collections.singletonList(root.getPath()),
                new HashMap(), new HashSet(), new HashSet(), new HashMap(), new HashMap(), new HashMap());

        assertEquals(2, scanner.countPathDepth(new File(root, "a")));
        assertEquals(4, scanner.countPathDepth(deep));
    }
}
