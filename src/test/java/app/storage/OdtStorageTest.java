/*
 * Checks that OdtStorage keeps its text in the "odt" entry of the "odt_storage" preferences in a
 * form that starts with "[" and does not contain the plain text, and that a second instance loads
 * it back. A missing entry, or a stored array that cannot be turned back into text, loads as an
 * empty string, and that failure is logged under IgniteEvent as FAILED_EXTRACT_ENCRYPTED_DATA.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OdtStorageTest {

    @Test
    public void savedTextIsKeptEncryptedAndLoadedBack() {
        Context context = RuntimeEnvironment.getApplication();
        new OdtStorage(context).save("token-42");
        String kept = context.getSharedPreferences("odt_storage", 0).getString("odt", "");
        assertTrue(kept.startsWith("[") && !kept.contains("token-42"));
        // A second instance does the loading, so the saving object's own fields cannot supply the
        // result.
        assertEquals("token-42", new OdtStorage(context).load());
    }

    @Test
    public void damagedOrMissingEntryLoadsEmptyAndDamageIsReported() {
        Context context = RuntimeEnvironment.getApplication();
        OdtStorage storage = new OdtStorage(context);
        assertEquals("", storage.load());
        // commit writes synchronously, so the damaged two-element array is in place before load
        // runs on the same storage object.
        context.getSharedPreferences("odt_storage", 0).edit().putString("odt", "[\"AAAAAAAAAAAAAAAAAAAAAA==\",\"bm90IGNpcGhlcg==\"]").commit();
        assertEquals("", storage.load());
        assertNotEquals(0, ShadowLog.getLogsForTag("IgniteEvent").stream()
                .filter(l -> l.msg.contains("FAILED_EXTRACT_ENCRYPTED_DATA")).count());
    }
}
