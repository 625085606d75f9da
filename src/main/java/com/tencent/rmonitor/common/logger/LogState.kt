/*
 * Maps integer log levels to named states, ordered from OFF at 0 to VERBOS at 5.
 */
package com.tencent.rmonitor.common.logger

/**
 * 日志状态枚举类
 */
enum class LogState(val value: Int) {
    OFF(0),
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4),
    VERBOS(5);

    companion object {
        private val values: Array<LogState> = LogState.values()

        /**
         * Scans the cached array, so any value outside 0 to 5 yields null.
         */
        fun fromValue(value: Int): LogState? {
            values.forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}
