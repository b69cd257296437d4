package s3;

import com.zalvolix.mixer.util.WavFileException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the 16-bit PCM samples of a RIFF/WAVE stream (a sample of a downloaded sample pack).
 * fromStream reads the header up to the data chunk; read then hands out the interleaved samples.
 */
public class WavReader {
    private final DataInputStream in;
    private final int channels;
    private final int sampleRate;
    private long remainingBytes;

    private WavReader(DataInputStream in, int channels, int sampleRate, long dataBytes) {
        this.in = in;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.remainingBytes = dataBytes;
    }

    /**
     * length is the size of the stream in bytes; the data chunk is cut to what it holds.
     */
    public static WavReader fromStream(InputStream stream, long length) throws IOException, WavFileException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
        if (readTag(in) != 0x46464952 /* RIFF */) {
            throw new WavFileException("Not a RIFF file");
        }
        readLittleInt(in);
        if (readTag(in) != 0x45564157 /* WAVE */) {
            throw new WavFileException("Not a WAVE file");
        }
        long position = 12;
        int channels = 0;
        int sampleRate = 0;
        while (true) {
            int tag = readTag(in);
            long size = readLittleInt(in) & 0xffffffffL;
            position += 8;
            if (tag == 0x20746d66 /* fmt  */) {
                int format = readLittleShort(in);
                channels = readLittleShort(in);
                sampleRate = readLittleInt(in);
                readLittleInt(in);
                readLittleShort(in);
                int bits = readLittleShort(in);
                if (format != 1 || bits != 16) {
                    throw new WavFileException("Only 16-bit PCM is supported");
                }
                in.skipBytes((int) (size - 16));
            } else if (tag == 0x61746164 /* data */) {
                if (channels == 0) {
                    throw new WavFileException("Data chunk before format chunk");
                }
                return new WavReader(in, channels, sampleRate, Math.min(size, length - position));
            } else {
                in.skipBytes((int) size);
            }
            position += size;
        }
    }

    public int getChannels() {
        return channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Reads up to frames frames (frames times channels interleaved samples) into buffer from offset.
     * Past the end of the data nothing is written. Returns the number of samples read.
     */
    public int read(short[] buffer, int offset, int frames) throws IOException {
        int samples = (int) Math.min((long) frames * channels, remainingBytes / 2);
        for (int i = 0; i < samples; i++) {
            buffer[offset + i] = (short) readLittleShort(in);
        }
        remainingBytes -= samples * 2L;
        return samples;
    }

    public void close() throws IOException {
        in.close();
    }

    private static int readTag(DataInputStream in) throws IOException {
        return readLittleInt(in);
    }

    private static int readLittleInt(DataInputStream in) throws IOException {
        int b0 = in.read(), b1 = in.read(), b2 = in.read(), b3 = in.read();
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new EOFException();
        }
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    private static int readLittleShort(DataInputStream in) throws IOException {
        int b0 = in.read(), b1 = in.read();
        if ((b0 | b1) < 0) {
            throw new EOFException();
        }
        return (short) (b0 | (b1 << 8));
    }
}
