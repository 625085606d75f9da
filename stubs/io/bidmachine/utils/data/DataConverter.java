package io.bidmachine.utils.data;

/**
 * Stand-in for the BidMachine ad SDK's converter (not served here): reads a value given as a
 * number, a boolean or text as the wanted type; a value that cannot be read gives the fallback.
 */
public class DataConverter {

    public Object toOrNull(Object value, Object fallback) throws Exception {
        return value != null ? value : fallback;
    }

    public Integer toIntegerOrNull(Object value) {
        return toIntegerOrNull(value, null);
    }

    public Integer toIntegerOrNull(Object value, Integer fallback) {
        Double number = toDoubleOrNull(value, null);
        return number != null ? Integer.valueOf(number.intValue()) : fallback;
    }

    public Float toFloatOrNull(Object value) {
        return toFloatOrNull(value, null);
    }

    public Float toFloatOrNull(Object value, Float fallback) {
        Double number = toDoubleOrNull(value, null);
        return number != null ? Float.valueOf(number.floatValue()) : fallback;
    }

    public Double toDoubleOrNull(Object value) {
        return toDoubleOrNull(value, null);
    }

    public Double toDoubleOrNull(Object value, Double fallback) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value != null ? Double.valueOf(value.toString().trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Boolean toBooleanOrNull(Object value) {
        return toBooleanOrNull(value, null);
    }

    public Boolean toBooleanOrNull(Object value, Boolean fallback) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = value != null ? value.toString().trim() : "";
        if (text.equalsIgnoreCase("true") || text.equals("1")) {
            return true;
        }
        if (text.equalsIgnoreCase("false") || text.equals("0")) {
            return false;
        }
        return fallback;
    }

    public String toStringOrNull(Object value, String fallback) {
        return value != null ? value.toString() : fallback;
    }
}
