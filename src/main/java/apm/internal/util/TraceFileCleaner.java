package apm.internal.util;

import java.io.File;

/**
 * Deletes a trace file that is not reported.
 */
public class TraceFileCleaner {

    public static void clean(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
