/*
 * Runs background tasks on one shared cached thread pool, which adds threads as needed and reuses
 * idle ones.
 */
package com.norvilix.nicestore.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
