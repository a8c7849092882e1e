/*
 * Reads a sequence of files as one continuous byte stream, opening each file only after the
 * previous one is exhausted and closing it before moving on.
 */
package app.assetpack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

public final class ConcatenatedFileStream extends InputStream {
    /**
     * Must yield File elements only; any other element type fails with ClassCastException when it
     * is reached.
     */
    private final Enumeration files;
    /**
     * Null means every file has been consumed or the stream was closed, and both read methods then
     * report end of stream.
     */
    private InputStream currentStream;

    public ConcatenatedFileStream(Enumeration enumeration) throws IOException {
        this.files = enumeration;
        // Opens the first file eagerly, so a missing first file fails the constructor rather than
        // the first read.
        openNextStream();
    }

    final void openNextStream() throws IOException {
        InputStream inputStream = this.currentStream;
        if (inputStream != null) {
            inputStream.close();
        }
        this.currentStream = this.files.hasMoreElements() ? new FileInputStream((File) this.files.nextElement()) : null;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        InputStream inputStream = this.currentStream;
        if (inputStream != null) {
            inputStream.close();
            this.currentStream = null;
        }
    }

    @Override
    public final int read() throws IOException {
        while (true) {
            InputStream inputStream = this.currentStream;
            if (inputStream == null) {
                return -1;
            }
            int read = inputStream.read();
            if (read != -1) {
                return read;
            }
            // The current file ended, so advance and retry; empty files are skipped without
            // returning anything.
            openNextStream();
        }
    }

    @Override
    public final int read(byte[] buffer, int i, int i2) throws IOException {
        InputStream inputStream;
        // Once every file is consumed, this returns -1 before the argument checks run, so bad
        // offsets are not reported at that point.
        if (this.currentStream == null) {
            return -1;
        }
        Objects.requireNonNull(buffer);
        if (i < 0 || i2 < 0 || i2 > buffer.length - i) {
            throw new IndexOutOfBoundsException();
        }
        if (i2 == 0) {
            return 0;
        }
        do {
            int read = this.currentStream.read(buffer, i, i2);
            // A non-positive count is treated as the end of this file because the length is known
            // to be at least 1 here.
            if (read <= 0) {
                openNextStream();
                inputStream = this.currentStream;
            } else {
                return read;
            }
        } while (inputStream != null);
        return -1;
    }
}
