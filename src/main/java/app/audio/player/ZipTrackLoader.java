/*
 * Loads WAV tracks from a zip archive kept in the app's external files directory. The archive is
 * opened lazily on the first loadTrack and kept for later calls, and each request opens the named
 * entry and wraps its stream in a WavReader.
 */
package app.audio.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import com.zalvolix.mixer.util.WavFileException;

import java.io.File;
import java.io.IOException;

import s3.WavReader;

import android.util.LruCache;

import zip.ZipArchive;

public class ZipTrackLoader implements TrackLoader {

    private final String directoryName;
    private final String zipFileName;
    /**
     * Cache size is counted in bytes: each short array counts as twice its length, so a
     * 44100-sample array uses 88200 of the 10485760 allowed.
     */
    private final LruCache decodedCache = new LruCache(10485760) {
        @Override
        protected int sizeOf(Object key, Object value) {
            return sampleBytes((String) key, (short[]) value);
        }

        protected int sampleBytes(String key, short[] value) {
            return value.length * 2;
        }
    };
    private Context context;
    private ZipArchive sampleRepository;

    public ZipTrackLoader(Context context, String directoryName, String zipFileName) {
        this.context = context;
        this.directoryName = directoryName;
        this.zipFileName = zipFileName;
    }

    private void openRepository() throws IOException {
        // Opened once; if opening throws, the field stays null and the next call tries again.
        if (sampleRepository == null) {
            File repository = context.getExternalFilesDir(directoryName);
            if (repository != null && repository.exists()) {
                String file = repository.getAbsolutePath() + "/" + zipFileName;
                sampleRepository = new ZipArchive(file);
            } else {
                // This is not an IOException, so loadTrack does not catch it and it reaches the
                // caller unchanged.
                throw new IllegalStateException("Can not locate samples repository");
            }
        }
    }

    @Override
    public WavReader loadTrack(String trackName) {
        try {
            openRepository();
            AssetFileDescriptor descriptor = sampleRepository.openEntry(trackName);
            return WavReader.fromStream(descriptor.createInputStream(), descriptor.getLength());
        } catch (IOException ioException) {
            Log.e("ZipTracksLoader", "Failed loading track wav file", ioException);
            throw new IllegalStateException("Couldn't load file: " + trackName, ioException);
        } catch (WavFileException wavException) {
            Log.e("ZipTracksLoader", "Failed reading WAV file", wavException);
            throw new IllegalStateException("Couldn't load file: " + trackName, wavException);
        }
    }
}
