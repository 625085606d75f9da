/*
 * Checks that ProxyMediaDataSource.create registers a source in the static instances map under the
 * id given to GNk, reports the ten-byte file length as its size, serves positional reads and
 * removes itself from the map on close. A source built directly with an empty address reports a
 * size of -1.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProxyMediaDataSourceTest {

    @Test
    public void videoIsReadByPositionFromItsCachedCopyAndUnregisteredOnClose() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File video = File.createTempFile("video", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        ProxyMediaDataSource source = ProxyMediaDataSource.create(context, new GNk("video-1", video.toURI().toString()));
        assertSame(source, ProxyMediaDataSource.instances.get("video-1"));
        assertEquals(10, source.getSize());
        byte[] buffer = new byte[4];
        assertEquals(4, source.readAt(2, buffer, 0, 4));
        assertArrayEquals(new byte[]{2, 3, 4, 5}, buffer);
        // Reads made after the file is deleted must still succeed; a 4-byte read at offset 8
        // returns only the 2 bytes left, and a read at offset 10, equal to the size, returns -1.
        video.delete();
        assertEquals(2, source.readAt(8, buffer, 0, 4));
        assertEquals(-1, source.readAt(10, buffer, 0, 4));
        source.close();
        assertFalse(ProxyMediaDataSource.instances.containsKey("video-1"));
        assertEquals(-1, new ProxyMediaDataSource(context, new GNk("video-2", "")).getSize());
    }
}
