/*
 * Opens a zip file and returns a single entry as an AssetFileDescriptor. The entry's bytes are
 * copied into a new temporary file, which is opened read-only and then unlinked.
 */
package zip;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A sample pack zip. openEntry gives one of its files as a descriptor: the entry is unpacked once
 * to a temporary file, which the descriptor reads.
 */
public class ZipArchive {
    private final ZipFile zipFile;

    public ZipArchive(String path) throws IOException {
        this.zipFile = new ZipFile(path);
    }

    public AssetFileDescriptor openEntry(String name) throws IOException {
        ZipEntry entry = zipFile.getEntry(name);
        if (entry == null) {
            // An unknown name fails the same way as a missing file.
            throw new FileNotFoundException(name + " is not in " + zipFile.getName());
        }
        File unpacked = File.createTempFile("zip-entry", null);
        // Deletes the file when the process exits if it is still there, for example because the
        // copy below threw.
        unpacked.deleteOnExit();
        try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(unpacked)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the entry.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(unpacked, ParcelFileDescriptor.MODE_READ_ONLY);
        long length = unpacked.length();
        // On Android's Linux file system the open descriptor keeps reading the data after its name
        // is removed. The length is read beforehand because the file can't be measured afterwards.
        unpacked.delete();
        return new AssetFileDescriptor(descriptor, 0, length);
    }
}
