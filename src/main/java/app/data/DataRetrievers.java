/*
 * Static wrappers over a DataRetriever that read a value by key. The nullable getters pass null as
 * the default. The primitive getters use fixed defaults: false, 0, 0F and 0.0. getAndApply adds a
 * transform step and turns any exception into the caller's default.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.Function;
import io.bidmachine.utils.data.DataRetriever;

public final class DataRetrievers {

    @Nullable
    public static Object getAndApply(DataRetriever retriever,
                                     @NonNull Object key,
                                     @Nullable Object defaultValue,
                                     @NonNull Function function) {
        // An exception thrown by the retrieval or by function.apply returns defaultValue. However,
        // a retrieved null returns null even when defaultValue is non-null, because the function
        // is then skipped.
        try {
            Object object = retriever.getObjectOrNull(key, defaultValue);
            return object != null ? function.apply(object) : null;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Unlike the getters around it, this one declares a checked Exception, which callers must
     * handle.
     */
    @Nullable
    public static Object getOrNull(DataRetriever retriever,
                                   @NonNull Object key) throws Exception {
        return retriever.getOrNull(key, null);
    }

    @Nullable
    public static Object getOrNullSafely(DataRetriever retriever,
                                         @NonNull Object key,
                                         @NonNull Function function) {
        return retriever.getOrNullSafely(key, null, function);
    }

    /**
     * An absent or unreadable key gives false here, so a caller cannot tell a missing value from a
     * stored false. Use getBooleanOrNull to see that difference.
     */
    public static boolean getBoolean(DataRetriever retriever,
                                     @NonNull Object key) {
        return retriever.getBoolean(key, false);
    }

    @Nullable
    public static Boolean getBooleanOrNull(DataRetriever retriever,
                                           @NonNull Object key) {
        return retriever.getBooleanOrNull(key, null);
    }

    @Nullable
    public static String getStringOrNull(DataRetriever retriever,
                                         @NonNull Object key) {
        return retriever.getStringOrNull(key, null);
    }

    @Nullable
    public static Integer getIntegerOrNull(DataRetriever retriever,
                                           @NonNull Object key) {
        return retriever.getIntegerOrNull(key, null);
    }

    /**
     * The default of 0 hides absence in the same way. getInteger and getIntegerOrNull differ only
     * in that fallback.
     */
    public static int getInteger(DataRetriever retriever,
                                 @NonNull Object key) {
        return retriever.getInteger(key, 0);
    }

    @Nullable
    public static Float getFloatOrNull(DataRetriever retriever,
                                       @NonNull Object key) {
        return retriever.getFloatOrNull(key, null);
    }

    public static float getFloat(DataRetriever retriever,
                                 @NonNull Object key) {
        return retriever.getFloat(key, 0F);
    }

    @Nullable
    public static Object getObjectOrNull(DataRetriever retriever,
                                         @NonNull Object key) {
        return retriever.getObjectOrNull(key, null);
    }


    @Nullable
    public static Double getDoubleOrNull(DataRetriever retriever,
                                         @NonNull Object key) {
        return retriever.getDoubleOrNull(key, null);
    }

    /**
     * Falls back to 0.0, the same as getFloat falls back to 0F.
     */
    public static double getDouble(DataRetriever retriever,
                                   @NonNull Object key) {
        return retriever.getDouble(key, 0.0);
    }
}
