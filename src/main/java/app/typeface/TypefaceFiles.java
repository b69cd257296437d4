package app.typeface;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.provider.FontsContractCompat;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Font file utilities.
 */
public abstract class TypefaceFiles {
    /**
     * Creates a temp file. Don't forget to delete this temp file.
     */
    public static File createTempFontFile(Context context) {
        // Without a cache directory no temp file can be made, so callers must handle a null
        // result.
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // The pid and tid make names from concurrent processes and threads differ. For example,
        // pid 1234 and tid 56 give ".font1234-56-0" up to ".font1234-56-99".
        final String prefix = ".font" + android.os.Process.myPid()
                + "-" + android.os.Process.myTid() + "-";
        // Check at most 100 possibilities to be guaranteed to exit this function.
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile creates the file only if it is absent, so a name that is already
                // taken returns false and the next index is tried.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignore) { } // ignore and keep continuing

        }
        // All 100 names were taken or failed to be created.
        return null;
    }

    /**
     * Closes |closeable| silently and mutes any IO exceptions.
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is accepted so callers can pass a stream that never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
                // ignore
            }
        }
    }

    /**
     * Copies the raw resource to the file.
     * <p>
     * The resource stream is closed afterwards.
     *
     * @return true if the copy is completed. Otherwise returns false.
     */
    public static boolean copyRawResourceToFile(File outFile, Resources res, int id) {
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            // copyStreamToFile leaves the stream open, so it is closed here in finally.
            return copyStreamToFile(outFile, is);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Copy data from a source stream to dest file, overwriting it.
     * <p>
     * This won't close the |is|.
     *
     * @return true if the copy is completed. Otherwise returns false.
     */
    public static boolean copyStreamToFile(File outFile, InputStream is) {
        // Disk writes are allowed under StrictMode for this copy only. The old policy is restored
        // in finally so it does not leak to the calling thread.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // Passing false truncates any existing content instead of appending.
            os = new FileOutputStream(outFile, false);
            byte[] buffer = new byte[1024];
            int readLen = 0;
            // read returns -1 at end of stream. Only readLen bytes are written because the last
            // chunk may be shorter than 1024.
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: "
                    + e.getMessage());
            // outFile may still hold partially written content when this returns false.
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * A utility method to map given uri to the ByteBuffer.
     * Returns null if the uri cannot be opened or read.
     */
    public static ByteBuffer mapUriToBuffer(Context context, CancellationSignal cancellationSignal, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // Closing the descriptor and channel does not invalidate a buffer that is already mapped,
        // so the buffer outlives this block.
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r", cancellationSignal)) {
            if (fd == null) return null;
            try (FileInputStream fis = new FileInputStream(fd.getFileDescriptor())) {
                final FileChannel fc = fis.getChannel();
                final long length = fc.size();
                // This maps the whole file from offset 0. The buffer is read-only, so writes to it
                // throw.
                return fc.map(FileChannel.MapMode.READ_ONLY, 0, length);
            } catch (IOException e) {
                return null;
            }
        } catch (IOException ignore) {
            return null;
        }
    }

    /**
     * A method builds a mapping {@link android.net.Uri} to {@link java.nio.ByteBuffer}
     * for the fonts whose result code is 0.
     */
    public static Map<Uri, ByteBuffer> buildUriBufferMap(
            Context context,
            FontsContractCompat.FontInfo[] fonts,
            CancellationSignal cancellationSignal) {
        final Map<Uri, ByteBuffer> out = new HashMap<>();
        for (FontsContractCompat.FontInfo font : fonts) {
            // Only fonts whose getResultCode() is 0 are mapped.
            if (font.getResultCode() != 0) continue;
            final Uri uri = font.getUri();
            // Only the first font with a given uri is mapped. A uri whose mapping failed keeps its
            // null value and is not retried.
            if (out.containsKey(uri)) continue;
            // The value is null when the uri could not be opened or read.
            out.put(uri, mapUriToBuffer(context, cancellationSignal, uri));
        }
        return Collections.unmodifiableMap(out);
    }
}
