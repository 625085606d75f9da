/*
 * Connects a native crash and ANR library to Java-side reporting. init loads the ApmCrash library
 * and passes the option flags to nativeInit. The private @Keep callbacks are entry points for
 * native code: crashes go to onNativeCrash and ANR trace files to reportAnr. Both paths check a
 * sampling rate, put common info and stack traces into a ReportData and send it from a named
 * background task through sendReport. Static atomic counters record each stage of ANR handling and
 * are logged as funnel ratios.
 */
package com.common.apm.ability;

import base.AbilityBase;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import apm.internal.util.ApmLog;
import apm.internal.util.ApmUtils;
import apm.internal.util.CommonInfoProvider;
import apm.internal.util.ReportData;
import apm.internal.util.StackTraceUtils;
import apm.internal.util.TraceFileCleaner;

import com.common.apm.Apm;
import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.option.OptionConfig;

import report.ReportType;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NativeReportAbility extends AbilityBase {

    /**
     * Set true only after the library loads and nativeInit returns 0; notifyJavaCrash checks it
     * before any native call.
     */
    public boolean initialized = false;

    /**
     * Process-wide funnel counters. Each reportAnr call increments nativeDetectedCount, then at
     * most one of samplingFilteredCount, verifyFilteredCount or reportedCount; an empty trace path
     * increments only the first.
     */
    public static final AtomicInteger nativeDetectedCount = new AtomicInteger(0);
    public static final AtomicInteger verifyFilteredCount = new AtomicInteger(0);
    public static final AtomicInteger samplingFilteredCount = new AtomicInteger(0);
    public static final AtomicInteger reportedCount = new AtomicInteger(0);

    @Keep
    private static void crashCallback(String errMsg, String stackTrace, boolean dumpHeap, boolean catchLocalBlocked, String threadName, int tid) {
        onNativeCrash(tid, errMsg, stackTrace, threadName, catchLocalBlocked);
    }

    @Keep
    private static void traceCallback(String traceFilePath, String traceFileDir) {
        reportAnr(traceFilePath);
    }

    @Keep
    private static void traceCallbackBeforeDump() {
        Log.i(TAG, "trace fast callback time: " + System.currentTimeMillis());
    }

    @Keep
    private static void nativeEventCallback(String msg) {
        ApmLog.log(TAG, "[ANR_EVENT] received native msg: " + msg, 2);

        // Splits on '|' into at most three parts. With exactly three, "a|lib|0x1" becomes
        // "SIG_COVERED: hijacked by lib (handler=0x1)" and the first part is dropped; any other
        // shape keeps the raw message.
        String[] parts = msg.split("\\|", 3);
        String description = msg;
        if (parts.length == 3) {
            description = "SIG_COVERED: hijacked by " + parts[1] + " (handler=" + parts[2] + ")";
        }

        // The interface is only checked for null here; the event itself goes out through
        // Apm.reportAnrCollectFailEvent with code 5.
        EventDataReportInterface dataReportInterface = Apm.getOptionConfig().getDataReportInterface();
        if (dataReportInterface == null) {
            ApmLog.log(TAG, "[ANR_EVENT] DataReportInterface is null, drop msg=" + msg, 1);
            return;
        }
        Apm.reportAnrCollectFailEvent(5, description);
    }

    public static void reportNativeCrash(OptionConfig optionConfig, String errMsg, boolean catchLocalBlocked, String threadName, int tid, String stackTrace, EventDataReportInterface dataReportInterface) {
        // Runs on the apm_native_upload background task started by onNativeCrash.
        Context context = optionConfig.getContext();

        // 进行真实的上报
        ReportData reportData = new ReportData(ReportType.CRASH_NATIVE, errMsg);

        // 添加通用字段
        reportData.putAll(CommonInfoProvider.getInstance(optionConfig).getCommonInfo());

        // 添加 java 独有字段
        String thrName = catchLocalBlocked ? "main" : threadName;
        // Example value: "app(1234)#main(5678)". When catchLocalBlocked is set, the thread is
        // labelled main whatever threadName is.
        reportData.put("error_process_thread", ApmUtils.getProcessName(context) + "(" + Process.myPid() + ")" + "#" + thrName + "(" + tid + ")");
        String javaStack = StackTraceUtils.getThreadStackTrace(catchLocalBlocked, threadName);
        // The native stack comes first, parsed out of errMsg when stackTrace is empty; the Java
        // stack chosen by catchLocalBlocked and threadName is appended below it.
        reportData.put("error_thread_stack_trace", (TextUtils.isEmpty(stackTrace) ? StackTraceUtils.getStackTraceFromMessage(errMsg) : stackTrace) + "\n" + javaStack);
        // Stacks of the other threads go into the detail section, looked up with the crashing
        // thread's name.
        reportData.putDetail(context, "otherThread", StackTraceUtils.getOtherThreadStacks(thrName));
        // 执行发送动作
        sendReport(context, reportData, optionConfig, dataReportInterface, true);
    }

    public static void reportAnr(String traceFilePath) {
        Log.i(TAG, "trace slow callback time: " + System.currentTimeMillis());
        // Counted before any check, so it is the denominator in every later funnel log.
        int detected = nativeDetectedCount.incrementAndGet();
        ApmLog.log(TAG, "[ANR_FUNNEL] native_detected=" + detected + " device=" + Build.MANUFACTURER + "_" + Build.MODEL + " api=" + Build.VERSION.SDK_INT, 2);

        // An empty path is counted as detected, but nothing is cleaned or reported.
        if (TextUtils.isEmpty(traceFilePath)) {
            return;
        }

        OptionConfig optionConfig = Apm.getOptionConfig();

        // A sampled-out trace is handed to TraceFileCleaner and recorded as a collect-fail event
        // with code 3.
        if (!isSampled(optionConfig.getAnrSampling())) {
            int sampFiltered = samplingFilteredCount.incrementAndGet();
            String reason = "[ANR_FUNNEL] sampling_filtered=" + sampFiltered + "/" + detected + " sampling=" + optionConfig.getAnrSampling();
            TraceFileCleaner.clean(traceFilePath);
            ApmLog.log(TAG, reason, 2);
            Apm.reportAnrCollectFailEvent(3, reason);
            return;
        }

        Context context = optionConfig.getContext();

        // Poll getProcessesInErrorState() to confirm this process is reported
        // as not responding, for up to 20 seconds.
        boolean verified = false;
        long verifyStartMs = System.currentTimeMillis();
        // Polls up to 40 times, 500 ms apart, which blocks the thread calling reportAnr for up to
        // about 20 s; a match on the first poll adds no sleep.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            int myPid = Process.myPid();
            final int maxRetries = 40; // 40 * 500ms = 20s
            final long intervalMs = 500;
            for (int retry = 0; retry < maxRetries; retry++) {
                List<ActivityManager.ProcessErrorStateInfo> errStates = am.getProcessesInErrorState();
                if (errStates != null) {
                    for (ActivityManager.ProcessErrorStateInfo info : errStates) {
                        // Only an entry for this pid in the NOT_RESPONDING condition counts; a
                        // crash entry for the same pid does not.
                        if (info.pid == myPid && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            verified = true;
                            break;
                        }
                    }
                }
                if (verified) {
                    break;
                }
                try {
                    Thread.sleep(intervalMs);
                } catch (Exception ignore) {
                }
            }
        }
        long verifyElapsed = System.currentTimeMillis() - verifyStartMs;
        // A null ActivityManager leaves verified false, so the ANR is also filtered here, with
        // code 4.
        if (!verified) {
            int vFiltered = verifyFilteredCount.incrementAndGet();
            String reason = "[ANR_FUNNEL] verify_filtered=" + vFiltered + "/" + detected + " elapsed=" + verifyElapsed + "ms device=" + Build.MANUFACTURER + "_" + Build.MODEL + " api=" + Build.VERSION.SDK_INT;
            ApmLog.log(TAG, reason, 1);
            TraceFileCleaner.clean(traceFilePath);
            Apm.reportAnrCollectFailEvent(4, reason);
            return;
        }
        // Counted before the interface check, so reportedCount also includes ANRs dropped just
        // below for a missing interface.
        int reported = reportedCount.incrementAndGet();
        ApmLog.log(TAG, "[ANR_FUNNEL] reported=" + reported + "/" + detected + " verifyElapsed=" + verifyElapsed + "ms", 2);

        EventDataReportInterface dataReportInterface = optionConfig.getDataReportInterface();

        if (dataReportInterface == null) {
            return;
        }

        // The trace path is the ReportData message. The main-thread stack is taken when this task
        // runs, after the verification wait, not at the moment of detection.
        ApmUtils.execute(() -> {
            // 进行真实的上报
            ReportData reportData = new ReportData(ReportType.ANR, traceFilePath);

            // 添加通用字段
            reportData.putAll(CommonInfoProvider.getInstance(optionConfig).getCommonInfo());

            // 添加 java 独有字段
            reportData.put("error_process_thread", ApmUtils.getProcessThreadName(context, Looper.getMainLooper().getThread()));
            reportData.put("error_thread_stack_trace", StackTraceUtils.getThreadStackTrace(true, ""));
            String limits = StackTraceUtils.getProcessLimits();
            reportData.putDetail(context, "processLimits", limits);
            reportData.putDetail(context, "otherThread", StackTraceUtils.getOtherThreadStacks("main"));

            // 执行发送动作
            sendReport(context, reportData, optionConfig, dataReportInterface, true);

        }, "apm_anr_upload", false);


    }

    public static NativeReportAbility getInstance() {
        // Double-checked locking on the volatile instance field declared further down.
        if (instance == null) {
            synchronized (NativeReportAbility.class) {
                if (instance == null) {
                    instance = new NativeReportAbility();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "NativeReportAbility";

    public static volatile NativeReportAbility instance = null;

    public static void onNativeCrash(int crashingTid, String errMsg, String stackTrace, String threadName, boolean catchLocalBlocked) {
        // Sampled-out crashes hand errMsg to TraceFileCleaner and return. Otherwise a report is
        // built on a background task only when errMsg is non-empty and an interface is configured;
        // if not, the crash is dropped.
        Log.e(TAG, "crashCallback: " + errMsg + "\n" + stackTrace);
        OptionConfig optionConfig = Apm.getOptionConfig();
        if (!isSampled(optionConfig.getNativeCrashSampling())) {
            ApmLog.log(TAG, "Check native crash sampling failed, drop it.", 2);
            TraceFileCleaner.clean(errMsg);
            return;
        }

        // 对于 native 崩溃，有的信息需要到 java 去获取
        EventDataReportInterface dataReportInterface = optionConfig.getDataReportInterface();

        if (!TextUtils.isEmpty(errMsg) && dataReportInterface != null) {
            ApmUtils.execute(() -> reportNativeCrash(optionConfig, errMsg, catchLocalBlocked, threadName, crashingTid, stackTrace, dataReportInterface), "apm_native_upload", true);
        }
    }

    public final void init(OptionConfig optionConfig) {
        // Stored for notifyJavaCrash. When both native crash and ANR capture are off, init returns
        // before loading anything and initialized stays false.
        this.optionConfig = optionConfig;

        boolean nativeCrash = optionConfig.isEnableNativeCrash();
        boolean isEnableAnr = optionConfig.isEnableAnr();

        ApmLog.log(TAG, "nativeCrash: " + nativeCrash + " isEnableAnr:" + isEnableAnr, 2);

        int anrSampling = optionConfig.getAnrSampling();
        int sdkVer = Build.VERSION.SDK_INT;
        ApmLog.log(TAG, "[ANR_INIT] anrSampling=" + anrSampling
                + " api=" + sdkVer
                + " device=" + Build.MANUFACTURER + "_" + Build.MODEL, 2);

        if (!optionConfig.isEnableNativeCrash() && !optionConfig.isEnableAnr()) {
            return;
        }
        // A load failure is reported with code 1 and a nonzero nativeInit result with code 2; both
        // leave initialized false.
        try {
            // 加载 so 库
            System.loadLibrary("ApmCrash");
        } catch (Throwable throwable) {
            String reason = "[ANR_INIT] so_load_failed device=" + Build.MANUFACTURER + "_" + Build.MODEL + " api=" + Build.VERSION.SDK_INT + " err=" + throwable.getMessage();
            ApmLog.log(TAG, reason, 1);
            Apm.reportAnrCollectFailEvent(1, reason);
            return;
        }

        Context context = optionConfig.getContext();
        String dir = context.getApplicationInfo().nativeLibraryDir;

        // Arguments map by position: nativeTraceHook gets false, mXposedOrAnythingElseCaught true,
        // catchLocalTrace true, nonSystemAnr the signal-chaining flag and enableSignalWatcher the
        // watcher flag. The files directory gets an /APM suffix.
        int err = nativeInit(sdkVer, dir, context.getFilesDir() + "/APM", nativeCrash, false, true, isEnableAnr, true, optionConfig.isEnableSignalChaining(), optionConfig.isEnableSignalWatcher());
        if (err != 0) {
            String reason = "[ANR_INIT] native_init_failed result=" + err + " device=" + Build.MANUFACTURER + "_" + Build.MODEL + " api=" + sdkVer;
            ApmLog.log(TAG, reason, 1);
            Apm.reportAnrCollectFailEvent(2, reason);
            return;
        }
        initialized = true;
        ApmLog.log(TAG, "[ANR_INIT] success device=" + Build.MANUFACTURER + "_" + Build.MODEL + " api=" + sdkVer, 2);
        // The watcher starts only after a successful init and only when both ANR and the watcher
        // option are on; its result is only logged.
        if (isEnableAnr && optionConfig.isEnableSignalWatcher()) {
            int watchResult = nativeStartSignalWatcher();
            ApmLog.log(TAG, "[ANR_INIT] signal watcher started, result=" + watchResult, 2);
        }
    }

    @Keep
    private static native int nativeInit(int api, final String path, String filesDir,
                                         boolean nativeCrash, boolean nativeTraceHook,
                                         boolean mXposedOrAnythingElseCaught,
                                         boolean isEnableAnr,
                                         boolean catchLocalTrace,
                                         boolean nonSystemAnr,
                                         boolean enableSignalWatcher);

    @Keep
    public static native void nativeTestCrash(int code);

    @Keep
    private static native void nativeNotifyJavaCrashed();

    @Keep
    private static native int nativeStartSignalWatcher();

    @Keep
    private static native void nativeStopSignalWatcher();

    public final void notifyJavaCrash() {
        // Does nothing unless init succeeded and ANR is enabled. Checking initialized first keeps
        // the optionConfig stored by init from being read before init has run.
        if (!initialized || !optionConfig.isEnableAnr()) return;
        nativeNotifyJavaCrashed();
    }
}
