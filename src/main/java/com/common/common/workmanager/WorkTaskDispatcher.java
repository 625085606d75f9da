package com.common.common.workmanager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's WorkTasks on a shared pool of worker threads.
 */
public class WorkTaskDispatcher {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void submit(WorkTask task) {
        POOL.execute(task);
    }
}
