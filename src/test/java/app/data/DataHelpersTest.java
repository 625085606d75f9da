/*
 * Checks the fallbacks of the static converter and retriever helpers: unreadable or absent values
 * give the caller's default, and present ones pass through the given function.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import io.bidmachine.utils.data.DataConverter;
import io.bidmachine.utils.data.DataRetriever;

import org.junit.Test;

import java.util.Map;

public class DataHelpersTest {

    @Test
    public void unreadableValuesFallBackToTheGivenDefault() {
        DataConverter converter = new DataConverter();
        // 3.5 parses; n/a falls back to 1; null gives the int default 7; "0" reads as false
        // despite the default true; x gives null from the OrNull variant.
        assertEquals(3.5f, DataConverters.convertToFloat(converter, "3.5", 1f), 0);
        assertEquals(1f, DataConverters.convertToFloat(converter, "n/a", 1f), 0);
        assertEquals(7, DataConverters.convertToInt(converter, null, 7));
        assertFalse(DataConverters.convertToBoolean(converter, "0", true));
        assertNull(DataConverters.convertToDoubleOrNull(converter, "x"));
    }

    @Test
    public void retrievedValuesAreAppliedOnlyWhenPresentAndFailuresGiveTheDefault() {
        DataRetriever retriever = new DataRetriever(Map.of("price", "2", "bad", "x"));
        // price holds 2, so the function doubles it to 4; for bad the parse throws
        // NumberFormatException and the default -1 comes back.
        assertEquals(4, DataRetrievers.getAndApply(retriever, "price", -1, v -> Integer.parseInt((String) v) * 2));
        assertEquals(-1, DataRetrievers.getAndApply(retriever, "bad", -1, v -> Integer.parseInt((String) v)));
        assertNull(DataRetrievers.getAndApply(retriever, "missing", null, v -> v));
        assertEquals(2, DataRetrievers.getInteger(retriever, "price"));
        // Without a default, a missing integer reads as 0 and a missing boolean as null.
        assertEquals(0, DataRetrievers.getInteger(retriever, "missing"));
        assertNull(DataRetrievers.getBooleanOrNull(retriever, "missing"));
    }
}
