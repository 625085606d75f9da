/*
 * Copies the device's logcat output into a text file in the app's external files directory.
 * Recording is allowed only when a marker path named after the app key exists under APP_TOOLS on
 * external storage. startRecord clears the logcat buffer, stops any earlier logcat process and
 * starts a new one. It then passes that process's output to saveLogToFile, which closes any
 * earlier writer, picks a fresh timestamped file name and copies lines on a background work task.
 * When logTag is set, only lines containing it, in any case, are kept. The single shared instance
 * keeps the writer, the process and the enabled flag across recordings.
 */
package PridaTro;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.common.common.AppKeys;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.Logger;
import com.common.common.workmanager.WorkTaskDispatcher;
import com.common.common.workmanager.WorkTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class LogcatRecorder {
    private static String LOG_FILE_TAG = "LogcatFile";
    /**
     * Decided once, in the constructor, from whether the marker path exists; creating or deleting
     * that path later does not change this instance.
     */
    private final boolean recordEnabled;
    private static LogcatRecorder instance;
    private String fileName = "";
    /**
     * Empty means every line is written; any other value is placed inside a regular expression
     * matched against each line.
     */
    private String logTag = "";
    /**
     * Becomes the logcat filter "*:V", so every tag is included at verbose priority and above.
     */
    private String logLevel = "V";
    /**
     * Writer of the newest recording, shared between the calling thread and the background task; a
     * task clears it only while it still refers to that task's own writer.
     */
    private BufferedWriter writer = null;
    private Process logcatProcess;
    private Context context;

    private void log(String message) {
        Logger.LogD(LOG_FILE_TAG, message);
    }

    private LogcatRecorder(Context context) {
        this.context= context;
        this.recordEnabled =  isRecordEnabled(context);
    }


    private boolean isRecordEnabled(Context context) {
        String appKey = CommonUtil.getAppKey(AppKeys.APP_KEY.name, context);
        // For an app key "abc" this checks <external storage>/APP_TOOLS/abc_RecodeLogFile;
        // File.exists is true for a file or a directory, so either enables recording.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + appKey + "_RecodeLogFile";
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    private void generateFileName() {
        log("generateFileName");
        long currentTimeMillis = System.currentTimeMillis();
        // For example, 14:05:09 on March 7 gives the name "03-07_14:05:09_log.txt".
        String helperDate =new SimpleDateFormat("MM-dd_HH:mm:ss").format(new Date(currentTimeMillis));
        fileName = helperDate +"_log.txt";
    }

    //单例模式LogcatFileHelper
    public static LogcatRecorder getInstance(Context context) {
        // The context from the first call is kept for the lifetime of the instance; contexts
        // passed to later calls are ignored.
        if (instance == null) {
            synchronized (LogcatRecorder.class) {
                if (instance == null) {
                    instance = new LogcatRecorder(context);
                }
            }
        }
        return instance;
    }


    /**
     * 视产品只是记录指定tag日志还是全部日志
     */
    private void saveLogToFile(final InputStream inputStream, LogcatCallback callback) {
        log("saveLogToCache");
        // Closing the earlier writer makes that recording's next write throw, which ends its copy
        // loop through the catch below.
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            writer = null;
        }
        // Clearing the name makes getFileName build a new timestamp, so a new recording does not
        // reuse the previous file unless both start in the same second.
        fileName = "";
        // With logTag "Ads" this is ".*Ads.*"; matched with find and CASE_INSENSITIVE, any line
        // containing "ads" in any case passes.
        final String regex = ".*" + logTag + ".*";
        log("regex:" + regex);
        final String name = getFileName();
        File externalFilesDir = context.getExternalFilesDir(null);
        final File file = new File(externalFilesDir,name);
            // The copy loop blocks on the process output, so it runs as a work task instead of on
            // the thread that called startRecord.
            WorkTaskDispatcher.submit(new WorkTask("uncategorized-LogcatFileHelper") {
                @Override
                public void execute() {

                    BufferedWriter out = null;
                    try {

                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // The local out keeps this task's writer even after a later recording
                        // replaces the shared field.
                        out = writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                        String line;
                        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                        // readLine blocks until logcat prints a line and returns null once the
                        // process output ends, for example after destroy.
                        while ((line = in.readLine()) != null) {
                            if (TextUtils.isEmpty(logTag) || Pattern.compile(regex,Pattern.CASE_INSENSITIVE).matcher(line).find()) {
                                out.write(line);
                                out.write("\r\n");
                                // Flushing after each line keeps the file current if the process
                                // or app stops without closing the writer.
                                out.flush();
                            }

                        }
                    } catch (Exception e) {
                        log("read logcat process failed. message: " + e.getMessage());
                    } finally {
                        // Closes this recording's writer whether the loop ended normally or threw.
                        if (out != null) {
                            try {
                                out.close();
                                if (writer == out) {
                                    writer = null;
                                }
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            });
    }

    //获得文件名
    private String getFileName() {
        log("getFileName");
            if (fileName.equals(""))
                generateFileName();
            log("getFileName---fileName:" + fileName );
            return fileName;
    }

    /**
     * 开始记录日志
     */
    public void startRecord(LogcatCallback callback) {
        // Without the marker path this returns silently, and no logcat process is started.
        if (!recordEnabled) {
            return;
        }
        log("startRecord---logTag:" + logTag + ",logLevel:" + logLevel);
        List<String> cmds = new ArrayList<String>();
        cmds.add("logcat");
        cmds.add("-v");
        cmds.add("time");
        cmds.add("*:" + logLevel);
        try {
            //clear log cache!
            List<String> cmds2 = new ArrayList<>();
            cmds2.add("logcat");
            cmds2.add("-c");
            // Waiting for "logcat -c" to finish lets the new reader start on an empty buffer;
            // otherwise lines logged before this recording could be copied too.
            Runtime.getRuntime().exec(cmds2.toArray(new String[cmds2.size()])).waitFor();
            // An earlier recording's logcat is stopped before the new one replaces it.
            if (logcatProcess != null) {
                logcatProcess.destroy();
            }
            logcatProcess = Runtime.getRuntime().exec(cmds.toArray(new String[cmds.size()]));
            saveLogToFile(logcatProcess.getInputStream(), callback);
        } catch (IOException | InterruptedException e) {
            log("startRecord---exception:" + e.toString());
            e.printStackTrace();
        }
    }

    public interface LogcatCallback{


    }
}
