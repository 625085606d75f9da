/*
 * Holds one local-notification task as a flat record that can be written to and read from JSON,
 * and provides the ways such a task is created and advanced. A task is built from a legacy JSON
 * string and then overridden by the online "local_notification_config" limits, or from a
 * configured scenario plus shared config, or from stored JSON through fromJson, which never
 * returns null. For scenarios 3, 4 and 5 the push time is replaced by the most active hour when
 * one is available, and ignoreSleepTime is then set. buildNextCycle changes the instance in place,
 * and toJson writes it back through the same shared Gson used for reading.
 */
package com.common.localnotify;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import common.shared.util.ActiveHourTracker;
import common.shared.util.NotifyTimeUtils;
import common.shared.util.OnlineConfigHelper;

import com.common.common.utils.Logger;

import org.json.JSONObject;

/**
 * 本地通知任务数据模型, 通过 JSON 序列化保存.
 *
 * 含构造 / 解析 / fromJson / buildTaskFromLegacy / buildTaskFromScenario / resolveChurnPushTime /
 * setSleepTime / buildNextCycle / safeNotifyCode / toJson.
 */
@Keep
public final class LocalNotifyTaskData {

    static final String KEY_KEY_ID = "keyID";
    static final String KEY_SCENARIO_ID = "scenarioId";
    static final String KEY_NOTIFY_ID = "notifyId";
    static final String KEY_SOURCE_TYPE = "sourceType";

    String notifyId;
    int keyId;
    String pushTime;
    String sleepStart;
    String sleepEnd;
    /**
     * The default is -1. buildNextCycle only decrements positive values, so -1 and 0 stay
     * unchanged across cycles.
     */
    int repeatCount = -1;
    int repeatType;
    /**
     * The defaults 4 and 5 match the fallbacks that buildTaskFromLegacy passes to optInt, so
     * missing online keys give the same limits as a fresh instance.
     */
    int dailyCap = LocalNotifyConfig.DEFAULT_DAY_CAP;
    int pushIntervalMinute = LocalNotifyConfig.DEFAULT_PUSH_INTERVAL;
    int priority;
    int firstDayBlock;
    int scenarioId;
    int cyclePeriodDay;
    long originalTriggerMs;
    String title;
    String content;
    int audioId;
    int notifyImp;
    String textNos;
    String imgUrl;
    int sourceType;      // 通知来源, 由场景构造的任务为 1
    long endTime;        // 任务结束时间戳
    String endTimeStr;   // 任务结束时间（字符串格式）
    String startTimeStr; // 任务开始时间（字符串格式）
    boolean ignoreSleepTime; // 流失场景使用最活跃时刻时为 true
    String params;

    /**
     * These are the same defaults setSleepTime uses for an empty segment, so keep the two in step.
     */
    LocalNotifyTaskData() {
        sleepStart = LocalNotifyConfig.DEFAULT_SLEEP_TIME_START;
        sleepEnd = LocalNotifyConfig.DEFAULT_SLEEP_TIME_END;
    }

    /* ── 构造 ── */

    /**
     * 将旧版 taskData JSON 解析为任务模型, 并应用在线参数中的限制规则.
     */
    public static LocalNotifyTaskData buildTaskFromLegacy(String legacyTaskData) {
        // Stays null when parsing throws or the parser returns null, for example on an empty
        // string. Null is then returned without reading the online config.
        LocalNotifyTaskData task = null;
        try {
            task = LocalNotifyPolicyStore.getGson().fromJson(legacyTaskData, LocalNotifyTaskData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (task != null) {
            String commonStr = OnlineConfigHelper.getOnlineParam("local_notification_config");
            if (!TextUtils.isEmpty(commonStr)) {
                try {
                    JSONObject j = new JSONObject(commonStr);
                    task.setSleepTime(j.optString("sleep_time"));
                    // optInt applies 5 and 4 even when the keys are absent, which overwrites any
                    // interval or cap that came from the legacy JSON. A missing sleep_time gives
                    // an empty string, which setSleepTime ignores.
                    task.pushIntervalMinute = j.optInt("push_interval", LocalNotifyConfig.DEFAULT_PUSH_INTERVAL);
                    task.dailyCap = j.optInt("daily_cap", LocalNotifyConfig.DEFAULT_DAY_CAP);
                } catch (Exception e) {
                    Logger.LogE("LocalNotificationHelper", "在线参数限制规则解析异常，使用默认配置....>");
                }
            }
        }
        return task;
    }

    /**
     * 根据 Scenario 构造 LocalNotifyTaskData.
     *
     * <p>scenario 为空或场景值不大于 0 时返回 null.</p>
     */
    public static LocalNotifyTaskData buildTaskFromScenario(LocalNotifyConfig.Scenario scenario,
                                                                      LocalNotifyConfig cfg) {
        // cfg is dereferenced below without a check, so it must be non-null whenever scenario
        // passes this guard.
        if (scenario == null || scenario.getScenario() <= 0) return null;
        LocalNotifyTaskData d = new LocalNotifyTaskData();

        // 流失场景 3/4/5: 使用最活跃时刻并跳过 sleep 时段检查.
        resolveChurnPushTime(d, scenario);

        d.scenarioId = scenario.getScenario();
        d.notifyId = scenario.getNotifyId();
        d.repeatType = 0;
        d.priority = scenario.getPriority();
        // The fallbacks 1 and -1 are used when the scenario strings give no number. The -1 matches
        // the field default, which buildNextCycle never counts down.
        d.cyclePeriodDay = NotifyTimeUtils.parseIntOrDefault(scenario.getCyclePeriod(), 1);
        d.repeatCount = NotifyTimeUtils.parseIntOrDefault(scenario.getRepeatCount(), -1);
        d.dailyCap = cfg.getDailyCap();
        d.pushIntervalMinute = cfg.getPushInterval();
        d.sleepStart = cfg.resolvedSleepStart();
        d.sleepEnd = cfg.resolvedSleepEnd();
        d.firstDayBlock = 1;
        d.sourceType = 1;
        d.textNos = scenario.getIntents();
        d.keyId = 0;
        d.audioId = cfg.getAudioId();
        d.notifyImp = scenario.getNotifyImp();
        // originalTriggerMs is left at 0 here; buildNextCycle is what fills it.
        return d;
    }

    /**
     * 从 JSON 字符串反序列化出 LocalNotifyTaskData, 失败时返回默认实例.
     */
    @NonNull
    static LocalNotifyTaskData fromJson(@NonNull String json) {
        try {
            LocalNotifyTaskData d = LocalNotifyPolicyStore.getGson().fromJson(json, LocalNotifyTaskData.class);
            // Catching Throwable and substituting a new instance means callers always get
            // constructor defaults (22:00 to 08:00 sleep, repeatCount -1) instead of null on bad
            // input.
            return d != null ? d : new LocalNotifyTaskData();
        } catch (Throwable t) {
            return new LocalNotifyTaskData();
        }
    }

    /**
     * 流失场景 pushTime 替换. 场景 3/4/5 时使用 getMostActivePushTime()
     * 返回的最活跃时刻, 并将 {@code ignoreSleepTime} 置为 true.
     *
     * <p>其他场景, 或取不到最活跃时刻时, 使用 scenario 配置的 pushTime.</p>
     */
    private static void resolveChurnPushTime(LocalNotifyTaskData d, LocalNotifyConfig.Scenario scenario) {
        int sc = scenario.getScenario();
        if (sc == LocalNotifyConfig.SCENARIO_3_DAY
                || sc == LocalNotifyConfig.SCENARIO_7_DAY
                || sc == LocalNotifyConfig.SCENARIO_14_DAY) {
            String peakPushTime = ActiveHourTracker.getMostActivePushTime();
            if (!TextUtils.isEmpty(peakPushTime)) {
                Logger.LogD("LocalNotificationHelper", "churn scenario=" + sc
                        + " override pushTime " + scenario.getPushTime()
                        + " -> " + peakPushTime + " (most active hour)");
                d.pushTime = peakPushTime;
                d.ignoreSleepTime = true;
                return;
            }
        }
        d.pushTime = scenario.getPushTime();
    }

    /* ── 业务方法 ── */

    /**
     * 将当前任务推进到下一轮: 剩余重复次数大于 0 时减一, 并重新计算触发时间.
     *
     * <p>直接修改当前实例并返回自身.</p>
     */
    LocalNotifyTaskData buildNextCycle() {
        // Example: a repeatCount of 3 becomes 2, while 0 or -1 is left unchanged. The trigger time
        // is recomputed from cyclePeriodDay and pushTime on every call regardless of the count.
        if (repeatCount > 0) {
            repeatCount--;
        }
        originalTriggerMs = NotifyTimeUtils.nextTriggerMs(cyclePeriodDay, pushTime);
        return this;
    }

    /* ── 工具方法 ── */

    /**
     * 返回非负的通知 ID.
     *
     * <p>使用 {@link Integer#MAX_VALUE} 与操作将 hashCode 收敛到非负范围.</p>
     *
     */
    int safeNotifyCode() {
        String notifyId = this.notifyId != null ? this.notifyId : "";
        // Clearing the sign bit maps a hash of -5 to 2147483643. A null notifyId hashes as the
        // empty string and gives 0, so every task without an id shares code 0.
        return notifyId.hashCode() & Integer.MAX_VALUE;
    }

    /**
     * 解析服务端返回的休眠时段字符串，拆分为开始与结束时间.
     *
     * <p>拆分出的某段为空时使用默认值(22:00 - 08:00).</p>
     *
     */
    public void setSleepTime(String sleepTime) {
        // Null or empty input leaves the current sleepStart and sleepEnd untouched.
        if (!TextUtils.isEmpty(sleepTime)) {
            String s = NotifyTimeUtils.splitSegment(sleepTime, 0);
            this.sleepStart = TextUtils.isEmpty(s) ? LocalNotifyConfig.DEFAULT_SLEEP_TIME_START : s;
            String e = NotifyTimeUtils.splitSegment(sleepTime, 1);
            this.sleepEnd = TextUtils.isEmpty(e) ? LocalNotifyConfig.DEFAULT_SLEEP_TIME_END : e;
        }
    }

    /* ── 序列化 ── */

    @NonNull
    public String toJson() {
        return LocalNotifyPolicyStore.getGson().toJson(this);
    }
}
