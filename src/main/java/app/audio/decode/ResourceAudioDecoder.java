/*
 * Decodes the first track of a raw Android resource into 16-bit PCM samples using MediaExtractor
 * and MediaCodec. decodeSamples is the public entry point. decodeResource sets up the extractor
 * and a decoder for that track's MIME type, then runs one loop in which feedInput pushes
 * compressed samples in and drainOutput copies decoded bytes into a shared byte stream. The loop
 * ends when the end-of-stream flag comes back on the output side, and the collected bytes are then
 * read as little-endian shorts. The codec, extractor and file descriptor are released in a finally
 * block whether decoding returns or throws.
 */
package app.audio.decode;

import app.util2.Log2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

public abstract class ResourceAudioDecoder {
    private static short[] decodeResource(Context context, int resourceId) throws IOException {
        Log2.logMessage("Decoding resource Lollipop.");

        Resources res = context.getResources();
        AssetFileDescriptor assetFileDescriptor = res.openRawResourceFd(resourceId);

        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {

        extractor.setDataSource(
                assetFileDescriptor.getFileDescriptor(),
                assetFileDescriptor.getStartOffset(),
                assetFileDescriptor.getLength()
        );

        Log2.logMessage(String.format(Locale.getDefault(), "TRACKS #: %d", extractor.getTrackCount()));

        // Only track 0 is decoded, whatever count is logged above; its format both picks the
        // decoder type and configures it.
        int trackIndex = 0;
        MediaFormat format = extractor.getTrackFormat(trackIndex);

        String mime = format.getString(MediaFormat.KEY_MIME);
        Log2.logMessage(String.format(Locale.getDefault(), "MIME TYPE: %s", mime));

        codec = MediaCodec.createDecoderByType(mime);
        codec.configure(format, null /* surface */, null /* crypto */, 0 /* flags */);
        // start must follow configure and come before any buffer is dequeued.
        codec.start();

        // Selecting the track makes readSampleData and getSampleTime in feedInput work on this
        // track's samples.
        extractor.selectTrack(trackIndex);

        ByteArrayOutputStream pcmOut = new ByteArrayOutputStream();
        boolean sawOutputEOS = false;
        boolean sawInputEOS = false;

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        // Input and output share one loop with 5000 µs timeouts, so a full input queue never
        // blocks draining; the only exit is an output buffer flagged end-of-stream.
        while (!sawOutputEOS) {

            if (!sawInputEOS) {
                int inputBufferIndex = codec.dequeueInputBuffer(5000);

                if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
                    // getSampleTime is negative once no samples remain; this same feedInput call
                    // then queues the empty end-of-stream buffer, and the flag stops further input
                    // dequeues.
                    sawInputEOS = extractor.getSampleTime() < 0;
                    feedInput(extractor, codec, inputBuffer, inputBufferIndex);
                }
            }

            int outputBufferIndex = codec.dequeueOutputBuffer(info, 5000);

            if (outputBufferIndex >= 0) {

                ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferIndex);

                sawOutputEOS = drainOutput(codec, pcmOut, info, outputBufferIndex, outputBuffer);

            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

                // The new format is only logged; the conversion below reads the bytes as 16-bit
                // little-endian whatever it reports.
                Log2.logMessage("Output format has changed to " + codec.getOutputFormat());

            }
        }

        codec.stop();

        byte[] pcmBytes = pcmOut.toByteArray();

        // Two bytes per sample with integer division, so an odd trailing byte is dropped: 4001
        // bytes give 2000 shorts.
        short[] result = new short[pcmBytes.length / 2];
        ByteBuffer bb = ByteBuffer.wrap(pcmBytes);
        bb.order(ByteOrder.LITTLE_ENDIAN); // 16-bit samples, little endian
        bb.asShortBuffer().get(result);

        return result;
        } finally {
            // codec stays null if createDecoderByType threw, so only the extractor and descriptor
            // are released then.
            if (codec != null) {
                codec.release();
            }
            extractor.release();
            assetFileDescriptor.close();
        }
    }

    /**
     * Each call opens and fully decodes the resource again; nothing is cached.
     */
    public static short[] decodeSamples(Context context, int resourceId) throws IOException {
        return decodeResource(context, resourceId);
    }

    /**
     * Reads the next sample into the codec's buffer at offset 0 and queues it with its
     * presentation time. A negative size from readSampleData means no data is left, so a
     * zero-length buffer flagged end-of-stream is queued instead, and the extractor advances only
     * after a real sample.
     */
    private static void feedInput(MediaExtractor extractor, MediaCodec codec, ByteBuffer inputBuffer, int inputBufferIndex) {
        int sampleSize = extractor.readSampleData(inputBuffer, 0);

        long sampleTime;
        boolean sawInputEOS;

        if (sampleSize < 0) {
            sawInputEOS = true;
            sampleSize = 0;
            sampleTime = 0;
        } else {
            sawInputEOS = false;
            sampleTime = extractor.getSampleTime();
        }

        final int sampleFlags = sawInputEOS
                ? MediaCodec.BUFFER_FLAG_END_OF_STREAM
                : 0;

        codec.queueInputBuffer(
                inputBufferIndex,
                0, // offset
                sampleSize,
                sampleTime,
                sampleFlags
        );

        if (!sawInputEOS) {
            extractor.advance();
        }
    }

    /**
     * Copies the valid region from offset to offset + size into pcmOut, e.g. offset 0 and size
     * 4096 append 4096 bytes, then returns the buffer to the codec. The result is true when the
     * end-of-stream flag is set; any data in that last buffer is still kept.
     */
    private static boolean drainOutput(MediaCodec codec, ByteArrayOutputStream pcmOut, MediaCodec.BufferInfo info, int outputBufferIndex, ByteBuffer outputBuffer) {
        ((Buffer) outputBuffer).position(info.offset);
        ((Buffer) outputBuffer).limit(info.offset + info.size);

        final byte[] chunk = new byte[info.size];
        outputBuffer.get(chunk);
        ((Buffer) outputBuffer).clear();

        if (chunk.length > 0) {
            pcmOut.write(chunk, 0, chunk.length);
        }

        // With render false the buffer goes back without display; the codec cannot reuse it until
        // this call.
        codec.releaseOutputBuffer(outputBufferIndex, false);
        return info.flags != 0 && (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
    }
}
