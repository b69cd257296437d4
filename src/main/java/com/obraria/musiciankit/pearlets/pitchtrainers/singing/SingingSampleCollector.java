/*
 * Gathers recorded audio while a singer holds a steady pitch and, after one second on it, joins
 * the chunks into a single buffer and reports it. Each onInput feeds the note into a PitchTracker.
 * When the tracker's result differs from the current mode, or the input is silent, reset clears
 * the chunks, restarts the clock and reports progress 0. Otherwise publishProgress reports elapsed
 * progress to the lockdown callback. From one second on, it also passes the tracker's last average
 * and a SampleBuffer in the first chunk's format to the completion callback.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.singing;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.audio.chunks.FloatChunk;
import app.audio.chunks.RecordedChunk;
import app.audio.chunks.ShortChunk;
import app.pitch.PitchTracker;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class SingingSampleCollector {
    /**
     * Receives a Float progress from 0 to 1 after every input.
     */
    private final Function1 lockdownCallback;

    /**
     * Called with the tracker's last average and the joined SampleBuffer.
     */
    private final Function2 completionCallback;

    /**
     * Chunks since the last reset, in arrival order; short and float chunks may be mixed.
     */
    private final List samples;

    /**
     * Turns each note into a result that is compared with mode.
     */
    private final PitchTracker segmenter;

    private long startTimeMillis;

    private long elapsedMillis;

    /**
     * The tracker result that started the current window; 0 after silence.
     */
    private int mode;

    /**
     * Joined audio in one of two sample formats, each carrying its sample rate.
     */
    public sealed interface SampleBuffer {
        int getSampleRate();

        public final class ShortSampleBuffer implements SampleBuffer {
            /**
             * Held and returned by reference, never copied.
             */
            private final short[] data;

            private final int sampleRate;

            public ShortSampleBuffer(short[] data, int sampleRate) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
                this.sampleRate = sampleRate;
            }

            @Override
            public int getSampleRate() {
                return this.sampleRate;
            }

            public final short[] getData() {
                return this.data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShortSampleBuffer)) {
                    return false;
                }
                ShortSampleBuffer that = (ShortSampleBuffer) other;
                // Arrays compare by reference, not content, so buffers with equal samples in
                // different arrays are unequal; hashCode uses content, which stays consistent with
                // this.
                if (!Intrinsics.areEqual(this.data, that.data)) {
                    return false;
                }
                return this.sampleRate == that.sampleRate;
            }

            @Override
            public int hashCode() {
                int result = Arrays.hashCode(this.data);
                return (result * 31) + Integer.hashCode(this.sampleRate);
            }

            @Override
            public String toString() {
                return "Short(data=" + Arrays.toString(this.data)
                        + ", sampleRate="
                        + this.sampleRate
                        + ")";
            }
        }

        public final class FloatSampleBuffer implements SampleBuffer {
            private final float[] data;

            private final int sampleRate;

            public FloatSampleBuffer(float[] data, int sampleRate) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
                this.sampleRate = sampleRate;
            }

            @Override
            public int getSampleRate() {
                return this.sampleRate;
            }

            public final float[] getData() {
                return this.data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof FloatSampleBuffer)) {
                    return false;
                }
                FloatSampleBuffer that = (FloatSampleBuffer) other;
                // Same reference comparison as the short variant.
                if (!Intrinsics.areEqual(this.data, that.data)) {
                    return false;
                }
                return this.sampleRate == that.sampleRate;
            }

            @Override
            public int hashCode() {
                int result = Arrays.hashCode(this.data);
                return (result * 31) + Integer.hashCode(this.sampleRate);
            }

            @Override
            public String toString() {
                return "Float(data=" + Arrays.toString(this.data)
                        + ", sampleRate="
                        + this.sampleRate
                        + ")";
            }
        }
    }

    public SingingSampleCollector(Function1 lockdownCallback, Function2 completionCallback) {
        Intrinsics.checkNotNullParameter(lockdownCallback, "lockdownCallback");
        Intrinsics.checkNotNullParameter(completionCallback, "completionCallback");
        this.lockdownCallback = lockdownCallback;
        this.completionCallback = completionCallback;
        this.samples = new ArrayList();
        this.segmenter = new PitchTracker(10, 20.0d);
    }

    /**
     * Starts a fresh window for the given mode.
     */
    private final void reset(int mode) {
        this.samples.clear();
        this.elapsedMillis = 0L;
        this.startTimeMillis = System.currentTimeMillis();
        this.mode = mode;
        this.lockdownCallback.invoke(Float.valueOf(0.0f));
    }

    private final void publishProgress() {
        this.elapsedMillis = System.currentTimeMillis() - this.startTimeMillis;
        // Elapsed seconds clamped to 0..1, e.g. 450 ms gives 0.45 and 1,300 ms gives 1.
        float memorizationProgress = CommonUtils.clamp(this.elapsedMillis / 1000.0f, 0.0f,
                1.0f);
        // After a full second on the same pitch the collected chunks are joined and handed over.
        if (memorizationProgress == 1.0f) {
            // The first chunk picks the format, and chunks of the other type are dropped. With no
            // chunks, as when every input had null data, neither branch runs.
            RecordedChunk firstChunk = (RecordedChunk) CollectionsKt.firstOrNull(this.samples);
            if (firstChunk instanceof ShortChunk) {
                ArrayList shortChunks = new ArrayList();
                for (Object chunk : this.samples) {
                    if (chunk instanceof ShortChunk) {
                        shortChunks.add(chunk);
                    }
                }
                ArrayList buffers = new ArrayList(CollectionsKt.collectionSizeOrDefault(shortChunks, 10));
                Iterator chunkIterator = shortChunks.iterator();
                while (chunkIterator.hasNext()) {
                    buffers.add(((ShortChunk) chunkIterator.next()).getBuffer());
                }
                Iterator bufferIterator = buffers.iterator();
                // Cannot trigger here: firstChunk is itself a ShortChunk, so at least one buffer
                // exists.
                if (!bufferIterator.hasNext()) {
                    throw new UnsupportedOperationException(
                            "Empty collection can't be reduced.");
                }
                // Concatenates in arrival order and allocates a new array at each step, e.g. 512,
                // 512 and 256 samples become one array of 1,280.
                Object accumulator = bufferIterator.next();
                while (bufferIterator.hasNext()) {
                    short[] buffer = (short[]) bufferIterator.next();
                    accumulator = ArraysKt.plus(
                            (short[]) accumulator, buffer);
                }
                short[] collected = (short[]) accumulator;
                RecordedChunk recordedChunk = (RecordedChunk) CollectionsKt.firstOrNull(this.samples);
                // Uses the first chunk's rate; later chunks' rates are not checked, and -1 needs
                // an empty list, which this branch excludes.
                int sampleRate = recordedChunk != null ? recordedChunk.getSampleRate() : -1;
                // No reset follows, so each later call at the same mode completes again with all
                // chunks gathered so far.
                this.completionCallback.invoke(
                        this.segmenter.getLastAverage(),
                        new SampleBuffer.ShortSampleBuffer(collected, sampleRate));
            }
            if (firstChunk instanceof FloatChunk) {
                ArrayList floatChunks = new ArrayList();
                for (Object chunk : this.samples) {
                    if (chunk instanceof FloatChunk) {
                        floatChunks.add(chunk);
                    }
                }
                ArrayList buffers = new ArrayList(CollectionsKt.collectionSizeOrDefault(floatChunks, 10));
                Iterator chunkIterator = floatChunks.iterator();
                while (chunkIterator.hasNext()) {
                    buffers.add(((FloatChunk) chunkIterator.next()).getBuffer());
                }
                Iterator bufferIterator = buffers.iterator();
                // Unreachable for the same reason as in the short branch.
                if (!bufferIterator.hasNext()) {
                    throw new UnsupportedOperationException(
                            "Empty collection can't be reduced.");
                }
                Object accumulator = bufferIterator.next();
                while (bufferIterator.hasNext()) {
                    float[] buffer = (float[]) bufferIterator.next();
                    accumulator = ArraysKt.plus(
                            (float[]) accumulator, buffer);
                }
                float[] collected = (float[]) accumulator;
                RecordedChunk recordedChunk = (RecordedChunk) CollectionsKt.firstOrNull(this.samples);
                int sampleRate = recordedChunk != null ? recordedChunk.getSampleRate() : -1;
                this.completionCallback.invoke(
                        this.segmenter.getLastAverage(),
                        new SampleBuffer.FloatSampleBuffer(collected, sampleRate));
            }
        }
        // Sent after any completion, so listeners see 1.0 once the buffer has been handed over.
        this.lockdownCallback.invoke(
                Float.valueOf(memorizationProgress));
    }

    public final void onInput(int note, int volume, RecordedChunk data) {
        // A note of -1, or a volume of 0 or less, resets to mode 0.
        if (note != -1 && volume > 0) {
            // Null data still feeds the tracker and the clock but adds no audio.
            if (data != null) {
                this.samples.add(data);
            }
            int result = this.segmenter.addSample(note);
            // E.g. with mode 5, a result of 7 resets to mode 7 and progress restarts from 0, while
            // a result of 5 keeps timing from the earlier start.
            if (result != this.mode) {
                reset(result);
            } else {
                publishProgress();
            }
        } else {
            reset(0);
        }
    }
}
