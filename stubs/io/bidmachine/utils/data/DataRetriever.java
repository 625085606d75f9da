package io.bidmachine.utils.data;

import io.bidmachine.Function;

import java.util.Map;

/**
 * Stand-in for the BidMachine ad SDK's retriever (not served here): looks values up by key in a
 * map and reads them as the wanted type through a DataConverter.
 */
public class DataRetriever {

    private final Map<?, ?> data;
    private final DataConverter converter = new DataConverter();

    public DataRetriever(Map<?, ?> data) {
        this.data = data;
    }

    public Object getOrNull(Object key, Object fallback) throws Exception {
        return converter.toOrNull(data.get(key), fallback);
    }

    public Object getObjectOrNull(Object key, Object fallback) {
        Object value = data.get(key);
        return value != null ? value : fallback;
    }

    /** The function's result for the stored value; the fallback when there is none or the function fails. */
    public Object getOrNullSafely(Object key, Object fallback, Function function) {
        try {
            Object value = data.get(key);
            return value != null ? function.apply(value) : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }

    public boolean getBoolean(Object key, boolean fallback) {
        return converter.toBooleanOrNull(data.get(key), fallback);
    }

    public Boolean getBooleanOrNull(Object key, Boolean fallback) {
        return converter.toBooleanOrNull(data.get(key), fallback);
    }

    public String getStringOrNull(Object key, String fallback) {
        return converter.toStringOrNull(data.get(key), fallback);
    }

    public Integer getIntegerOrNull(Object key, Integer fallback) {
        return converter.toIntegerOrNull(data.get(key), fallback);
    }

    public int getInteger(Object key, int fallback) {
        return converter.toIntegerOrNull(data.get(key), fallback);
    }

    public Float getFloatOrNull(Object key, Float fallback) {
        return converter.toFloatOrNull(data.get(key), fallback);
    }

    public float getFloat(Object key, float fallback) {
        return converter.toFloatOrNull(data.get(key), fallback);
    }

    public Double getDoubleOrNull(Object key, Double fallback) {
        return converter.toDoubleOrNull(data.get(key), fallback);
    }

    public double getDouble(Object key, double fallback) {
        return converter.toDoubleOrNull(data.get(key), fallback);
    }
}
