/*
 * One APM report. Flat fields start with "error_message" from the constructor and grow through put
 * and putAll. Detail pairs collect in a JSON object that toMap writes out as the single string
 * entry "detail".
 */
package apm.internal.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import report.ReportType;

/**
 * One APM report: its type, its message, its fields and a detail section sent as one JSON string.
 */
public class ReportData {

    private final ReportType reportType;
    private final Map<String, Object> fields = new HashMap<>();
    private final JSONObject detail = new JSONObject();

    public ReportData(ReportType reportType, String message) {
        this.reportType = reportType;
        fields.put("error_message", message);
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public void putAll(Map<String, Object> values) {
        fields.putAll(values);
    }

    /**
     * A pair the JSON object rejects is dropped silently.
     */
    public void putDetail(Context context, String key, String value) {
        try {
            detail.put(key, value);
        } catch (JSONException ignore) {
        }
    }

    public String getEventId() {
        return reportType.getEventId();
    }

    /**
     * The copy leaves the fields untouched, so toMap can be called again; the "detail" entry
     * replaces any field put under that key.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>(fields);
        map.put("detail", detail.toString());
        return map;
    }
}
