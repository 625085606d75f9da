package mediareader;

import java.io.IOException;

/**
 * Reads a media file by position for a MediaDataSource.
 */
public interface MediaReader {

    long getLength() throws IOException;

    /** The count of bytes read into buffer, or -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    void release();
}
