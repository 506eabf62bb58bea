/*
 * Starts the command through "sh -c", so shell syntax such as pipes works, then blocks the caller
 * until the process ends.
 */
package com.cc.clean.etso.cache.comm.util;

/**
 * Runs a command line through the shell, drains its output and waits for it to end.
 */
public final class ShellExecutor {

    public static void execute(String command) throws Exception {
        Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
        // Both streams are drained on their own threads, so a full output pipe cannot stall the
        // process before waitFor returns.
        new StreamDrainer(process.getInputStream(), "out").start();
        new StreamDrainer(process.getErrorStream(), "err").start();
        // The exit code is not checked; only failures to start or interruption reach the caller.
        process.waitFor();
    }
}
