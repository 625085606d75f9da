/*
 * Keeps local-notify scheduling state in shared preferences under one tag. That state is a
 * pending-alarm list stored as JSON and cached in a static field, a daily shown counter with
 * last-show details, and an activation day. canShowNotify weighs the daily count against same-day
 * pending alarms ranked by priority to decide whether one notification still fits under the cap.
 * recordShown increments that count. Methods that change the list or counter hold LOCK, load the
 * list lazily and write the whole list back after each change. The class also offers time helpers
 * for sleep-window checks and next trigger times.
 */
package com.common.localnotify;

import android.text.TextUtils;

import androidx.annotation.Keep;

import core.work.kit.DateTimeUtil;

import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LocalNotifyPolicyStore {

    private static final String SCENE_NAME = "LOCAL_NOTIFY_POLICY";
    /**
     * Also handed to LocalNotifyConfig.getDefaultConfig through getGson.
     */
    private static final Gson gson = new Gson();
    /**
     * Captures the generic element type so Gson rebuilds PendingAlarm objects rather than maps
     * when reading the JSON back.
     */
    private static final Type pendingAlarmListType = new TypeToken<List<PendingAlarm>>() {
    }.getType();
    private static final Object LOCK = new Object();

    /**
     * Null until the first loadPendingAlarms; after that, this same list is mutated in place and
     * saved back.
     */
    private static List<PendingAlarm> pendingAlarms = null;

    private static SharedPreferencesUtil getPrefs() {
        return SharedPreferencesUtil.getInstance();
    }

    static Gson getGson() {
        return gson;
    }

    /**
     * The window is [start, end) in minutes of the local day. For 22:00-08:00, start 1320 is
     * greater than end 480, so the wrap branch applies: 23:30 (1410) and 07:59 (479) are inside,
     * while 08:00 is not. Empty, unparsable or equal bounds mean there is no window.
     */
    public static boolean isInSleepWindow(String sleepStart, String sleepEnd, long nowMs) {
        if (TextUtils.isEmpty(sleepStart) || TextUtils.isEmpty(sleepEnd)) {
            return false;
        }
        int start = parseMinutes(sleepStart);
        int end = parseMinutes(sleepEnd);
        if (start < 0 || end < 0 || start == end) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowMs);
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

        if (start < end) {
            return now >= start && now < end;
        }
        return now >= start || now < end;
    }

    /**
     * Returns pushTime on baseMs's date if that is strictly later than baseMs, otherwise the same
     * time next day. For example, base 19:00:00.000 with pushTime 19:00 gives 19:00 tomorrow. An
     * unparsable pushTime returns baseMs unchanged.
     */
    public static long nextTriggerAt(String pushTime, long baseMs) {
        int minutes = parseMinutes(pushTime);
        if (minutes < 0) {
            return baseMs;
        }
        Calendar base = Calendar.getInstance();
        base.setTimeInMillis(baseMs);

        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(baseMs);
        trigger.set(Calendar.HOUR_OF_DAY, minutes / 60);
        trigger.set(Calendar.MINUTE, minutes % 60);
        trigger.set(Calendar.SECOND, 0);
        trigger.set(Calendar.MILLISECOND, 0);

        if (trigger.getTimeInMillis() <= base.getTimeInMillis()) {
            trigger.add(Calendar.DATE, 1);
        }
        return trigger.getTimeInMillis();
    }

    /**
     * A non-positive cap or an empty id always passes. Otherwise remain is the cap minus today's
     * shown count. The id passes if the same-day pending alarms number at most remain, or if it
     * ranks within the first remain after sorting. Example: cap 4, 2 shown, and three alarms today
     * with priorities 10, 11 and 12: only those with 10 and 11 pass. An id missing from the list
     * is refused once the list exceeds remain.
     */
    public static boolean canShowNotify(String triggerNotifyId, long now, int maxPerDay) {
        if (maxPerDay <= 0 || TextUtils.isEmpty(triggerNotifyId)) {
            return true;
        }
        synchronized (LOCK) {
            // Resets the count to 0 first when the stored day is not today, so a previous day's
            // count never blocks.
            ensureDailyReset();

            int count = getPrefs().getIntWithTag(SCENE_NAME, "daily_count", 0);
            int remain = maxPerDay - count;
            if (remain <= 0) {
                return false;
            }
            // 与 now 同一天待触发的通知
            List<PendingAlarm> current = new ArrayList<>(4);
            for (PendingAlarm item : loadPendingAlarms()) {
                // Days are compared by formatted day string, not by a 24-hour span from now.
                if (isSameDay(item.triggerAtMs, now)) {
                    current.add(item);
                }
            }
            if (current.size() <= remain) {
                return true;
            }

            // 按优先级升序排列，优先级相同时触发时间早的在前
            Collections.sort(current, new Comparator<PendingAlarm>() {
                @Override
                public int compare(PendingAlarm o1, PendingAlarm o2) {
                    int byPriority = Integer.compare(o1.priority, o2.priority);
                    if (byPriority != 0) {
                        return byPriority;
                    }
                    return Long.compare(o1.triggerAtMs, o2.triggerAtMs);
                }
            });

            for (int i = 0; i < remain && i < current.size(); i++) {
                if (TextUtils.equals(current.get(i).notifyId, triggerNotifyId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 保存待触发的通知，同 notifyId 的旧记录会被替换
     */
    public static void addPendingAlarm(LocalNotifyTaskData taskData) {
        // Entries without an id are never stored, so removeByNotifyId cannot reach them.
        if (TextUtils.isEmpty(taskData.notifyId)) {
            return;
        }
        synchronized (LOCK) {
            // 移除同 notifyId 的旧记录
            List<PendingAlarm> alarms = loadPendingAlarms();
            // Walks backwards so that removing index i does not shift an element that has not been
            // visited yet.
            for (int i = alarms.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(alarms.get(i).notifyId, taskData.notifyId)) {
                    alarms.remove(i);
                }
            }
            // The stored trigger time is originalTriggerMs, which canShowNotify groups by day; the
            // whole task is kept as JSON in taskJson.
            alarms.add(new PendingAlarm(
                    taskData.sourceType,
                    taskData.notifyId,
                    taskData.originalTriggerMs,
                    taskData.priority,
                    taskData.toJson()
            ));
            savePendingAlarms();
        }
    }

    /**
     * If the list was never loaded, Gson writes the text null, which loadPendingAlarms later turns
     * into an empty list.
     */
    public static void savePendingAlarms() {
        getPrefs().setStringWithTag(SCENE_NAME, "pending_alarms_json", gson.toJson(pendingAlarms));
    }

    /**
     * 未记录激活日或今天即激活日时返回 true
     */
    public static boolean isActivateDayPending(boolean triggersToday) {
        // A false argument returns before any preference is read.
        if (!triggersToday) {
            return false;
        }
        String today = DateTimeUtil.formatDay(System.currentTimeMillis());
        String activateDay = getPrefs().getStringWithTag(SCENE_NAME, "activate_day", "");
        if (TextUtils.isEmpty(activateDay)) {
            return true;
        }
        return TextUtils.equals(today, activateDay);
    }

    /**
     * Stamps today, so isActivateDayPending is true only for the rest of this day.
     */
    public static void markActivateDay() {
        getPrefs().setStringWithTag(SCENE_NAME, "activate_day", DateTimeUtil.formatDay(System.currentTimeMillis()));
    }

    public static int getDailyCount() {
        synchronized (LOCK) {
            ensureDailyReset();
            return getPrefs().getIntWithTag(SCENE_NAME, "daily_count", 0);
        }
    }

    /**
     * The reset check runs first, so the first show on a new day stores 1; the show time, priority
     * and id are also recorded.
     */
    public static void recordShown(String notifyId, int priority) {
        synchronized (LOCK) {
            ensureDailyReset();
            int count = getPrefs().getIntWithTag(SCENE_NAME, "daily_count", 0);
            getPrefs().setIntWithTag(SCENE_NAME, "daily_count", count + 1);
            getPrefs().setLongWithTag(SCENE_NAME, "last_show_time", System.currentTimeMillis());
            getPrefs().setIntWithTag(SCENE_NAME, "last_priority", priority);
            getPrefs().setStringWithTag(SCENE_NAME, "last_notify_id", notifyId);
        }
    }

    public static int getLastPriority() {
        // Integer.MAX_VALUE when nothing has been shown yet.
        return getPrefs().getIntWithTag(SCENE_NAME, "last_priority", Integer.MAX_VALUE);
    }

    public static long getLastShowTime() {
        // 0 when nothing has been shown yet.
        return getPrefs().getLongWithTag(SCENE_NAME, "last_show_time", 0L);
    }

    public static void removeByNotifyId(String notifyId) {
        if (TextUtils.isEmpty(notifyId)) {
            return;
        }
        synchronized (LOCK) {
            List<PendingAlarm> alarms = loadPendingAlarms();
            for (int i = alarms.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(alarms.get(i).notifyId, notifyId)) {
                    alarms.remove(i);
                }
            }
            savePendingAlarms();
        }
    }

    /**
     * Drops every pending alarm with this sourceType and saves the list, even if nothing matched.
     */
    public static void removeBySourceType(int sourceType) {
        synchronized (LOCK) {
            List<PendingAlarm> alarms = loadPendingAlarms();
            for (int i = alarms.size() - 1; i >= 0; i--) {
                if (alarms.get(i).sourceType == sourceType) {
                    alarms.remove(i);
                }
            }
            savePendingAlarms();
        }
    }

    public static List<PendingAlarm> getPendingAlarms() {
        synchronized (LOCK) {
            // Returns a copy of the list, so callers can iterate without LOCK, but the
            // PendingAlarm objects inside are shared.
            return new ArrayList<>(loadPendingAlarms());
        }
    }

    /**
     * An empty stored day, as on first use, also differs from today and triggers the reset.
     */
    private static void ensureDailyReset() {
        String today = DateTimeUtil.formatDay(System.currentTimeMillis());
        String day = getPrefs().getStringWithTag(SCENE_NAME, "daily_day", "");
        if (!TextUtils.equals(today, day)) {
            getPrefs().setStringWithTag(SCENE_NAME, "daily_day", today);
            getPrefs().setIntWithTag(SCENE_NAME, "daily_count", 0);
        }
    }

    static boolean isSameDay(long leftMs, long rightMs) {
        return TextUtils.equals(DateTimeUtil.formatDay(leftMs), DateTimeUtil.formatDay(rightMs));
    }

    /**
     * Parses a value such as " 8:05" into 485 after trimming each part. Anything else yields -1,
     * including a null input, whose exception is caught, and out-of-range values such as "24:00".
     */
    private static int parseMinutes(String timeValue) {
        try {
            String[] parts = timeValue.split(":");
            if (parts.length != 2) {
                return -1;
            }
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return -1;
            }
            return hour * 60 + minute;
        } catch (Throwable e) {
            return -1;
        }
    }

    /** 懒加载待触发的通知列表 */
    private static List<PendingAlarm> loadPendingAlarms() {
        // 如果pendingAlarms是空的，则从本地缓存读取值
        if (pendingAlarms == null) {
            String json = getPrefs().getStringWithTag(SCENE_NAME, "pending_alarms_json", "");
            if (TextUtils.isEmpty(json)) {
                pendingAlarms = new ArrayList<>(4);
            } else {
                try {
                    // A parse failure or a null result starts from an empty list.
                    List<PendingAlarm> parsed = gson.fromJson(json, pendingAlarmListType);
                    pendingAlarms = parsed == null ? new ArrayList<PendingAlarm>(4) : parsed;
                } catch (Throwable ignored) {
                    pendingAlarms = new ArrayList<>(4);
                }
            }
        }
        return pendingAlarms;
    }

    /**
     * Public fields are written and read by Gson by name; triggerAtMs and priority drive the
     * ranking in canShowNotify.
     */
    @Keep
    public static final class PendingAlarm {
        public int sourceType;
        public String notifyId;
        public long triggerAtMs;
        public int priority;
        public String taskJson;

        public PendingAlarm(int sourceType, String notifyId, long triggerAtMs, int priority, String taskJson) {
            this.sourceType = sourceType;
            this.notifyId = notifyId;
            this.triggerAtMs = triggerAtMs;
            this.priority = priority;
            this.taskJson = taskJson;
        }
    }
}
