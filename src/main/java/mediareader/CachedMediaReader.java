/*
 * The first call to getLength or readAt downloads the whole source into a local file. All later
 * calls share one lazily opened RandomAccessFile, guarded by the object's lock. release closes it,
 * and a later read reopens the kept file without fetching again.
 */
package mediareader;

import android.content.Context;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;

/**
 * Reads a media source from a copy in the app's cache: on first use the address is fetched into
 * media_cache/<key>, and later reads (and other readers of the same key) use that file.
 */
public class CachedMediaReader implements MediaReader {

    private final File file;
    private final String url;
    private RandomAccessFile input;

    public CachedMediaReader(Context context, GNk source) {
        this.file = new File(new File(context.getCacheDir(), "media_cache"), String.valueOf(source.Yy().hashCode()));
        this.url = source.Ff();
    }

    /**
     * Writing to a .part file and then renaming it means the final path appears only after a
     * complete copy. A failed fetch leaves the .part behind, and the next open truncates and
     * rewrites it.
     */
    private synchronized RandomAccessFile open() throws IOException {
        if (input == null) {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                File part = new File(file.getPath() + ".part");
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot keep " + file);
                }
            }
            input = new RandomAccessFile(file, "r");
        }
        return input;
    }

    @Override
    public long getLength() throws IOException {
        return open().length();
    }

    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        RandomAccessFile in = open();
        // At or past the end this returns -1, as MediaReader asks. Otherwise read may fill fewer
        // than size bytes: with 100 bytes left, a 4096-byte request gives 100.
        if (position >= in.length()) {
            return -1;
        }
        in.seek(position);
        return in.read(buffer, offset, size);
    }

    @Override
    public synchronized void release() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException ignore) {
            }
            input = null;
        }
    }
}
