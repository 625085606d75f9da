/*
 * Hands out one shared logger per kind, each created on first request, so every caller asking for
 * the same numeric type gets the same JavaLog or NativeLog instance.
 */
package com.tencent.rmonitor.common.logcat

import core.logging.impl.JavaLog
import core.logging.impl.Log
import core.logging.impl.NativeLog

class LogcatManager {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
         * JavaLog.
         */
        private val javaLog: Lazy<JavaLog> =
            lazy {
                JavaLog()
            }

        private val nativeLog: Lazy<NativeLog> =
            lazy {
                NativeLog()
            }

        private fun getJavaLog(): JavaLog {
            return javaLog.value
        }

        private fun getNativeLog(): NativeLog {
            return nativeLog.value
        }

        // 1 selects the Java log, 2 the native log; any other type falls back to the Java log
        @JvmStatic
        fun getLog(type: Int): Log? {
            // Every branch returns a non-null instance despite the nullable return type.
            return when (type) {
                1 -> {
                    getJavaLog()
                }
                2 -> {
                    getNativeLog()
                }
                else -> {
                    getJavaLog()
                }
            }
        }
    }
}
