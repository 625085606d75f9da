/*
 * Checks that LogcatManager hands out one shared logger per kind and falls back to the kind-1
 * logger for an unknown kind such as 7. Also checks that LogState.fromValue maps 5 to VERBOS and
 * gives null for 6.
 */
package com.tencent.rmonitor.common.logcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.rmonitor.common.logger.LogState;

import core.logging.impl.JavaLog;
import core.logging.impl.NativeLog;

import org.junit.Test;

public class LogcatManagerTest {

    @Test
    public void eachKindHasOneLoggerAndUnknownKindsAndLevelsFallBack() {
        assertTrue(LogcatManager.getLog(1) instanceof JavaLog);
        assertTrue(LogcatManager.getLog(2) instanceof NativeLog);
        assertSame(LogcatManager.getLog(1), LogcatManager.getLog(7));
        assertSame(LogcatManager.getLog(2), LogcatManager.getLog(2));
        assertEquals(LogState.VERBOS, LogState.Companion.fromValue(5));
        assertNull(LogState.Companion.fromValue(6));
    }
}
