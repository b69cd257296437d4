/*
 * Holds an exclusive OS file lock on a file named after the given path with a ".lck" suffix. lock
 * creates missing parent directories, opens the file for writing and waits in FileChannel.lock
 * until the lock is granted. unlock closes the channel, which releases the lock. The open channel
 * is the only state, so lock is a no-op while the lock is held, and unlock without a prior lock
 * does nothing.
 */
package app.lock;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;

public final class LockFile {
    private final String path;
    private FileChannel channel;

    public LockFile(String filename) {
        Intrinsics.checkNotNullParameter(filename, "filename");
        this.path = filename + ".lck";
    }

    public final void lock() {
        try {
            if (this.channel == null) {
                try {
                    File file = new File(this.path);
                    File parentFile = file.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    FileChannel channel = new FileOutputStream(file).getChannel();
                    this.channel = channel;
                    if (channel != null) {
                        channel.lock();
                    }
                } catch (Throwable th) {
                    AbstractInterruptibleChannel openChannel = this.channel;
                    if (openChannel != null) {
                        openChannel.close();
                    }
                    this.channel = null;
                    throw new IllegalStateException("Unable to lock file: '" + this.path + "'.", th);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the wrapped error, or a failure from closing the channel, unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public final void unlock() {
        try {
            AbstractInterruptibleChannel openChannel = this.channel;
            if (openChannel == null) {
                return;
            }
            try {
                openChannel.close();
            } finally {
                // Cleared in finally so the next lock opens a fresh channel even when close fails.
                this.channel = null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
