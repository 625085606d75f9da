package com.common.apm.option;

import android.content.Context;

import com.common.apm.interfaces.EventDataReportInterface;

/**
 * What APM captures and where its reports go. Native crashes and ANRs are captured and every one is
 * reported (sampling 100); signal chaining and the signal watcher are off.
 */
public class OptionConfig {

    private final Context context;
    private final EventDataReportInterface dataReportInterface;

    public OptionConfig(Context context, EventDataReportInterface dataReportInterface) {
        this.context = context;
        this.dataReportInterface = dataReportInterface;
    }

    public Context getContext() {
        return context;
    }

    public EventDataReportInterface getDataReportInterface() {
        return dataReportInterface;
    }

    public boolean isEnableNativeCrash() {
        return true;
    }

    public boolean isEnableAnr() {
        return true;
    }

    public int getAnrSampling() {
        return 100;
    }

    public int getNativeCrashSampling() {
        return 100;
    }

    public boolean isEnableSignalChaining() {
        return false;
    }

    public boolean isEnableSignalWatcher() {
        return false;
    }
}
