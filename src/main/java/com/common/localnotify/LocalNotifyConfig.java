/*
 * Holds the local push policy that Gson binds from JSON: a sleep window, a push interval, a daily
 * cap, an audio id and a list of scenarios. Each scenario carries a push time, a priority, a start
 * delay and intent ids. Several getters fill in a default when a value is missing or not positive,
 * and some cache that default in the field. getDefaultConfig parses the built-in JSON with the
 * Gson instance shared by LocalNotifyPolicyStore.
 */
package com.common.localnotify;

import android.text.TextUtils;

import androidx.annotation.Keep;

import core.work.kit.DateTimeUtil;
import core.work.kit.NotifyIdPrefixProvider;

import java.util.List;

/**
 * 本地推送策略配置
 */
@Keep
public class LocalNotifyConfig {
    /**
     * Fallbacks used by the getters below when a parsed value is missing or not positive.
     */
    public static final int DEFAULT_DAY_CAP = 4;
    public static final int DEFAULT_PUSH_INTERVAL = 5;
    public static final String DEFAULT_SLEEP_TIME_START = "22:00";
    public static final String DEFAULT_SLEEP_TIME_END = "08:00";

    /**
     * Values of each scenario's scenario field; ids 3, 4 and 5 select the 3, 7 and 14 day defaults
     * in getDelayDays.
     */
    public static final int SCENARIO_MORNING = 1;
    public static final int SCENARIO_NIGHT = 2;
    public static final int SCENARIO_3_DAY = 3;
    public static final int SCENARIO_7_DAY = 4;
    public static final int SCENARIO_14_DAY = 5;


    /**
     * push_interval is quoted here yet bound to an int field; Gson reads a numeric string into an
     * int. repeat_count stays a string and may be null.
     */
    private static final String DEFAULT_CONFIG_JSON = "{" +
            "\"sleep_time\":\"22:00-08:00\"," +
            "\"push_interval\":\"5\"," +
            "\"daily_cap\":4," +
            "\"scenarios\":[" +
            "{\"scenario\":1,\"cycle_period\":\"1\",\"repeat_count\":null,\"push_time\":\"12:00\",\"priority\":14,\"intent\":[1,2,3,4,5,6,7,8,9,10,11,12]}," +
            "{\"scenario\":2,\"cycle_period\":\"1\",\"repeat_count\":null,\"push_time\":\"20:00\",\"priority\":13,\"intent\":[100,101,102,103,104,105,106,107,108,109,110,111]}," +
            "{\"scenario\":3,\"cycle_period\":\"1\",\"repeat_count\":\"1\",\"push_time\":\"19:00\",\"priority\":10,\"intent\":[2100,2101,2102,2103,2104,2105,2106,2107,2108,2109]}," +
            "{\"scenario\":4,\"cycle_period\":\"1\",\"repeat_count\":\"1\",\"push_time\":\"19:00\",\"priority\":11,\"intent\":[3100,3101,3102,3103,3104,3105,3106,3107,3108,3109]}," +
            "{\"scenario\":5,\"cycle_period\":\"1\",\"repeat_count\":null,\"push_time\":\"19:00\",\"priority\":12,\"intent\":[4100,4101,4102,4103,4104,4105,4106,4107,4108,4109]}" +
            "]" +
            "}";
    /**
     * A range such as "22:00-08:00"; parts 0 and 1 of the split give the start and end.
     */
    private String sleep_time;
    private int push_interval;
    private int daily_cap;
    private List<Scenario> scenarios;
    /**
     * Absent from the default JSON, so it stays 0 unless set.
     */
    private int audio_id;

    /**
     * Builds a new instance on each call; keys absent from the JSON keep Java defaults, e.g.
     * start_day 0, notify_imp 0, and enabled true from its initializer.
     */
    public static LocalNotifyConfig getDefaultConfig() {
        return LocalNotifyPolicyStore.getGson().fromJson(DEFAULT_CONFIG_JSON, LocalNotifyConfig.class);
    }

    public int getAudioId() {
        return audio_id;
    }

    public void setAudioId(int audio_id) {
        this.audio_id = audio_id;
    }

    /**
     * Falls back to 22:00 when the split yields a null or empty start part.
     */
    public String resolvedSleepStart() {
        String s = DateTimeUtil.splitTimeRange(sleep_time, 0);
        if (TextUtils.isEmpty(s)) {
            return DEFAULT_SLEEP_TIME_START;
        }
        return s;
    }

    public String resolvedSleepEnd() {
        String e = DateTimeUtil.splitTimeRange(sleep_time, 1);
        if (TextUtils.isEmpty(e)) {
            return DEFAULT_SLEEP_TIME_END;
        }
        return e;
    }

    /**
     * Zero or negative, which is also what Gson leaves for a missing key, becomes 5 and is written
     * back, so later calls return 5 directly.
     */
    public int getPushInterval() {
        if (push_interval <= 0) {
            push_interval = DEFAULT_PUSH_INTERVAL;
        }
        return push_interval;
    }

    /**
     * Same rule as getPushInterval: 0 or less becomes 4 and is stored in the field.
     */
    public int getDailyCap() {
        if (daily_cap <= 0) {
            daily_cap = DEFAULT_DAY_CAP;
        }
        return daily_cap;
    }

    public List<Scenario> getScenarios() {
        return scenarios;
    }

    /**
     * Field names must match the JSON keys, since Gson binds them by name.
     */
    @Keep
    public static class Scenario {
        private int scenario;
        private String cycle_period;
        private String repeat_count;
        private String push_time;
        private int priority;
        private int notify_imp;
        private int start_day;
        private List<Integer> intent;
        /**
         * Stays true when the key is absent, because Gson builds the object through the no-arg
         * constructor, which runs this initializer.
         */
        private boolean enabled = true;

        public int getScenario() {
            return scenario;
        }

        public String getCyclePeriod() {
            return cycle_period;
        }

        public String getRepeatCount() {
            return repeat_count;
        }

        /**
         * A missing push_time is filled by scenario and cached: 12:00 for morning, 20:00 for night
         * and 19:00 for any other id.
         */
        public String getPushTime() {
            if (TextUtils.isEmpty(push_time)) {
                int scenario = getScenario();
                if (scenario == SCENARIO_MORNING) {
                    push_time = "12:00";
                } else if (scenario == SCENARIO_NIGHT) {
                    push_time = "20:00";
                } else {
                    push_time = "19:00";
                }
            }
            return push_time;
        }

        public int getPriority() {
            return priority;
        }

        public int getNotifyImp() {
            return notify_imp;
        }

        public List<Integer> getIntent() {
            return intent;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * 首次执行的延迟天数：配置了 start_day 时取其值，否则按场景取默认值。
         */
        public int getDelayDays() {
            // Any non-zero start_day wins, negative values included. With start_day 0, scenario 4
            // gives 7, and ids 1 or 2 give 1.
            if (start_day != 0) {
                return start_day;
            }
            int sid = getScenario();
            switch (sid) {
                case LocalNotifyConfig.SCENARIO_14_DAY:
                    return 14;
                case LocalNotifyConfig.SCENARIO_7_DAY:
                    return 7;
                case LocalNotifyConfig.SCENARIO_3_DAY:
                    return 3;
                default:
                    return 1;
            }
        }

        /**
         * 通知 ID：{@link NotifyIdPrefixProvider#getIdPrefix()} + 场景 ID，保证不同场景不冲突。
         */
        public String getNotifyId() {
            // The prefix is fetched on each call rather than stored with the scenario.
            return NotifyIdPrefixProvider.getInstance().getIdPrefix() + scenario;
        }

        /**
         * intent 列表以逗号拼接，为空时返回空串
         */
        public String getIntents() {
            if (intent == null || intent.isEmpty()) {
                return "";
            }
            // For intent [2100, 2101] the result is "2100,2101".
            return TextUtils.join(",", intent);
        }


    }
}
