package com.common.apm;

import com.common.apm.ability.NativeReportAbility;
import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.option.OptionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts APM with its options and reports the failures of ANR collection.
 */
public class Apm {

    private static volatile OptionConfig optionConfig;

    public static void init(OptionConfig config) {
        optionConfig = config;
        NativeReportAbility.getInstance().init(config);
    }

    public static OptionConfig getOptionConfig() {
        return optionConfig;
    }

    /** Sends "apm_anr_collect_fail" with the stage's code and the reason. */
    public static void reportAnrCollectFailEvent(int code, String reason) {
        EventDataReportInterface dataReportInterface = optionConfig.getDataReportInterface();
        if (dataReportInterface == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("code", code);
        data.put("reason", reason);
        dataReportInterface.reportEvent("apm_anr_collect_fail", data);
    }
}
