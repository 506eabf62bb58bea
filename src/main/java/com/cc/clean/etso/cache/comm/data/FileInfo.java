/*
 * Carries a file's title, path, package name and size behind final getters, plus three numeric
 * kind constants numbered one to three.
 */
package com.cc.clean.etso.cache.comm.data;

public class FileInfo {

    public static int KIND_ONE = 1;
    public static int KIND_TWO = 2;
    public static int KIND_THREE = 3;

    private String title;
    private String path;
    private String packageName;
    /**
     * The size stays zero and the strings stay null, since nothing in this class assigns them.
     */
    private int size;

    final public String getPackageName() {
        return packageName;
    }

    final public String getPath() {
        return path;
    }

    final public int getSize() {
        return size;
    }

    final public String getTitle() {
        return title;
    }
}
