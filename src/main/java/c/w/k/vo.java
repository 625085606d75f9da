package c.w.k;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background tasks on a shared pool (the name is the one its callers use). */
public class vo {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void LYkv(es1 task) {
        POOL.execute(task);
    }
}
