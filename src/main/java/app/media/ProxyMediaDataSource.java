/*
 * Adapts a GNk media source to Android's MediaDataSource by passing reads and length lookups to a
 * CachedMediaReader built over that source. Instances made through create are registered in a
 * shared map keyed by the source's Yy() value, so other code can find a live instance by that key.
 */
package app.media;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import mediareader.CachedMediaReader;
import mediareader.MediaReader;

public class ProxyMediaDataSource extends MediaDataSource {
    // Marks a size that has not been read yet.
    private long cachedSize = Integer.MIN_VALUE;
    private final Context context;
    public static final ConcurrentHashMap<String, ProxyMediaDataSource> instances = new ConcurrentHashMap<>();
    private final GNk source;
    private final MediaReader reader;

    public ProxyMediaDataSource(Context context, GNk mediaSource) {
        this.context = context;
        this.source = mediaSource;
        this.reader = new CachedMediaReader(context, mediaSource);
    }

    public static ProxyMediaDataSource create(Context context, GNk mediaSource) {
        ProxyMediaDataSource proxyMediaDataSource = new ProxyMediaDataSource(context, mediaSource);
        // A second create with the same key replaces the earlier map entry.
        instances.put(mediaSource.Yy(), proxyMediaDataSource);
        return proxyMediaDataSource;
    }

    @Override
    public void close() throws IOException {
        this.source.Ff();
        if (this.reader != null) {
            this.reader.release();
        }
        // The two-argument remove drops the entry only while it still maps to this instance, so
        // closing an older instance leaves a newer one for the same key registered.
        instances.remove(this.source.Yy(), this);
    }

    @Override
    public long getSize() throws IOException {
        long size = this.cachedSize;
        if (size == Integer.MIN_VALUE) {
            // Returning -1 here leaves cachedSize unset, so a later call tries the lookup again.
            if (this.context == null || TextUtils.isEmpty(this.source.Ff())) {
                return -1L;
            }
            this.cachedSize = this.reader.getLength();
            return this.cachedSize;
        }
        return size;
    }

    public GNk getSource() {
        return this.source;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        return this.reader.readAt(position, buffer, offset, size);
    }
}
