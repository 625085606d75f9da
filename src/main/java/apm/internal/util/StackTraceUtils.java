package apm.internal.util;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Map;

/**
 * Stack traces of the process's Java threads, the native frames in a crash message and the
 * process's limits.
 */
public class StackTraceUtils {

    /** The main thread's stack when main is set, else the stack of the thread with that name. */
    public static String getThreadStackTrace(boolean main, String threadName) {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (main ? thread == Looper.getMainLooper().getThread() : thread.getName().equals(threadName)) {
                return format(entry.getValue());
            }
        }
        return "";
    }

    /** The native frames ("#00 pc ...") of a crash message. */
    public static String getStackTraceFromMessage(String message) {
        StringBuilder frames = new StringBuilder();
        for (String line : message.split("\n")) {
            if (line.trim().startsWith("#")) {
                frames.append(line.trim()).append('\n');
            }
        }
        return frames.toString();
    }

    /** Every thread but the named one, each as its name followed by its stack. */
    public static String getOtherThreadStacks(String threadName) {
        StringBuilder stacks = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (!entry.getKey().getName().equals(threadName)) {
                stacks.append(entry.getKey().getName()).append(":\n").append(format(entry.getValue())).append('\n');
            }
        }
        return stacks.toString();
    }

    /** The content of /proc/self/limits, or "" where it cannot be read. */
    public static String getProcessLimits() {
        StringBuilder limits = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/limits"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                limits.append(line).append('\n');
            }
        } catch (Exception ignore) {
        }
        return limits.toString();
    }

    private static String format(StackTraceElement[] elements) {
        StringBuilder trace = new StringBuilder();
        for (StackTraceElement element : elements) {
            trace.append("at ").append(element).append('\n');
        }
        return trace.toString();
    }
}
