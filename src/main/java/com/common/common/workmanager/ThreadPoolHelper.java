package com.common.common.workmanager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background threads for work that must not run on the main thread. */
public class ThreadPoolHelper {

    /** A single thread, named after its work, that ends with its executor's shutdown. */
    public static ExecutorService newExecutor(String name) {
        return Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, name));
    }
}
