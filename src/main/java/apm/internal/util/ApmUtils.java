package apm.internal.util;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.common.common.workmanager.WorkTask;
import com.common.common.workmanager.WorkTaskDispatcher;

/**
 * Process names and the background tasks that APM's reports are built on.
 */
public class ApmUtils {

    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }

    /** For example "app(1234)#main(2)": the process and its pid, the thread and its id. */
    public static String getProcessThreadName(Context context, Thread thread) {
        return getProcessName(context) + "(" + Process.myPid() + ")#" + thread.getName() + "(" + thread.getId() + ")";
    }

    /** Runs the runnable as a task of that name; an urgent one gets the highest thread priority. */
    public static void execute(Runnable runnable, String name, boolean urgent) {
        WorkTaskDispatcher.submit(new WorkTask(name) {
            @Override
            protected void execute() {
                if (urgent) {
                    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                }
                runnable.run();
            }
        });
    }
}
