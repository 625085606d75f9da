/*
 * Static adapters over a DataConverter that come in two kinds. The nullable variants pass an
 * explicit null default to the converter's two-argument methods. The primitive variants call the
 * one-argument methods and substitute the caller's default when the converter yields null.
 */
package app.data;

import io.bidmachine.utils.data.DataConverter;

public final class DataConverters {

    /**
     * This is the only method here that declares a checked Exception, so callers must catch it or
     * declare it themselves.
     */
    public static Object convertToObject(DataConverter converterFromMediation,
                                         Object value) throws Exception {
        return converterFromMediation.toOrNull(value, null);
    }

    public static Integer convertToInteger(DataConverter converterFromMediation,
                                           Object value) {
        return converterFromMediation.toIntegerOrNull(value, null);
    }

    /**
     * For example, if the converter returns null and defValue is 1.5f, the result is 1.5f; a
     * non-null Float is unboxed and returned as is.
     */
    public static float convertToFloat(DataConverter converterFromMediation,
                                       Object valueObject, float defValue) {
        Float converted = converterFromMediation.toFloatOrNull(valueObject);
        return converted != null ? converted : defValue;
    }

    public static boolean convertToBoolean(DataConverter converterFromMediation,
                                           Object valueObject, boolean defValue) {
        // A null Boolean falls back to defValue, so the unboxing never meets null.
        Boolean converted = converterFromMediation.toBooleanOrNull(valueObject);
        return converted != null ? converted : defValue;
    }

    public static Boolean convertToBooleanOrNull(DataConverter converterFromMediation,
                                                 Object valueObject) {
        return converterFromMediation.toBooleanOrNull(valueObject, null);
    }

    public static String convertToStringOrNull(DataConverter converterFromMediation,
                                               Object value) {
        return converterFromMediation.toStringOrNull(value, null);
    }

    public static Double convertToDoubleOrNull(DataConverter converterFromMediation,
                                               Object value) {
        return converterFromMediation.toDoubleOrNull(value, null);
    }

    public static int convertToInt(DataConverter converterFromMediation,
                                   Object valueObject, int defValue) {
        // The same null-to-default rule applies here: a null Integer yields defValue, for example
        // 0 when the caller passes 0.
        Integer converted = converterFromMediation.toIntegerOrNull(valueObject);
        return converted != null ? converted : defValue;
    }

    public static double convertToDouble(DataConverter converterFromMediation,
                                         Object value, double defValue) {
        Double doubleOrNull = converterFromMediation.toDoubleOrNull(value);
        return doubleOrNull != null ? doubleOrNull : defValue;
    }

    public static Float convertToFloatOrNull(DataConverter converterFromMediation,
                                             Object object) {
        return converterFromMediation.toFloatOrNull(object, null);
    }
}
