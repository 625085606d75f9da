package com.common.apm.interfaces;

import java.util.Map;

/**
 * Receives each APM report and event as an event id with its data.
 */
public interface EventDataReportInterface {

    void reportEvent(String eventId, Map<String, Object> data);
}
