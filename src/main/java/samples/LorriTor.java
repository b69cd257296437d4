/*
 * Checks whether a sample pack file in the app's external "samples" directory exists with one of
 * the pack's known byte sizes, and picks the sample rate that decides the download URL and
 * expected size. The install checks read the file length and compare it with every entry of
 * getSizeBytes through matchesSize. The download helpers call getPreferredSampleRate, which
 * returns only 48000 or 44100.
 */
package samples;

import app.util2.Log2;
import config.ApiStrings;

import android.content.Context;
import android.media.AudioTrack;

import com.obraria.musiciankit.pearlets.samples.model.SamplePack;

import java.io.File;

public abstract class LorriTor {
    /**
     * Linear scan over the pack's sizes; an empty size array gives false.
     */
    public static boolean matchesSize(long sizeBytes, SamplePack pack) {
        for (long size : pack.getSizeBytes()) {
            if (sizeBytes == size) {
                return true;
            }
        }
        return false;
    }

    // -1: no storage, 1: size does not match a known pack size, 2: complete
    public static int getInstallState(Context context, SamplePack pack) {
        // Null when external storage is unavailable; that case and a missing directory both give
        // -1.
        File packStorage = context.getExternalFilesDir("samples");
        if (packStorage == null || !packStorage.exists()) {
            return -1;
        }
        File packFile = new File(packStorage, pack.getFileName());
        // File.length() returns 0 for a missing file, so a missing pack logs size 0 before the
        // existence check returns 1.
        long size = packFile.length();
        Log2.logMessage("Pack " + pack.getFileName() + " size in bytes: " + size);
        if (!packFile.exists()) {
            return 1;
        }
        if (!matchesSize(size, pack)) {
            return 1;
        }
        return 2;
    }

    public static String getDownloadUrl(Context context, SamplePack pack) {
        int sampleRate = getPreferredSampleRate();
        // The preferred rate fills the format specifier of the pack's download URI, which is
        // appended to the base URL string resource.
        return context.getString(ApiStrings.baseUrl) + String.format(pack.getDownloadUri(), Integer.valueOf(sampleRate));
    }

    public static long getSizeBytesForSampleRate(SamplePack pack) {
        int sampleRate = getPreferredSampleRate();
        // Index 1 holds the 48000 Hz size and index 0 the 44100 Hz size. For example, a 48000
        // device reads sizeBytes[1], so the array must have at least two entries.
        int index = sampleRate == 48000 ? 1 : 0;
        long[] sizeBytes = pack.getSizeBytes();
        return sizeBytes[index];
    }

    public static int getPreferredSampleRate() {
        int sampleRate = AudioTrack.getNativeOutputSampleRate(3);
        // Any other native rate, such as 96000, falls back to 44100.
        if (sampleRate != 48000) {
            return 44100;
        }
        return sampleRate;
    }

    public static boolean isInstalled(Context context, SamplePack pack) {
        // Runs the same checks as getInstallState but returns a boolean; it is true exactly when
        // getInstallState would return 2.
        File packStorage = context.getExternalFilesDir("samples");
        if (packStorage == null || !packStorage.exists()) {
            return false;
        }
        File packFile = new File(packStorage, pack.getFileName());
        long size = packFile.length();
        Log2.logMessage("Pack " + pack.getFileName() + " size in bytes: " + size);
        return packFile.exists() && matchesSize(size, pack);
    }
}
