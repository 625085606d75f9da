package c.w.k;

import com.common.common.workmanager.WorkTaskDispatcher;

/** Runs background tasks on the SDK's worker pool (the name is the one its callers use). */
public class vo {

    public static void LYkv(es1 task) {
        WorkTaskDispatcher.submit(task);
    }
}
