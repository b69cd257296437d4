/*
 * Plays audio from one mixer source through a single Android AudioTrack, using two background
 * threads that play starts. The player thread asks the PlaybackBuffer to mix samples into a short
 * array and writes them to the track, and sleeps while there is no source. The event loop thread
 * runs pumpEvents every 25 ms, which lets the buffer drive the current mixer with the TrackLoader.
 * Playback events raised inside the buffer reach registered listeners through the shared
 * PlaybackEventHandler, which delivers them on the main thread. release stops both threads, waits
 * for the player thread and then frees the track.
 */
package app.audio.player;

import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import java.util.Objects;

import s3.Buffers;

import app.callbacks.SelectionListener;

import audio.mixer.AudioMixer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AudioPlayer {

    private final Map sourceMap = new HashMap();
    private final List queuedTasks = new LinkedList();

    private final TrackLoader loader;
    private AudioTrack audioTrack;
    private final int sampleRate;
    private final int channelCount;
    private EventLoopThread eventLoop;
    private PlayerThread playerThread;
    private final PlaybackBuffer buffer;
    /**
     * Length, in shorts, of the arrays each player thread mixes per write; initAudioTrack sets it
     * once.
     */
    private int bufferSize;
    private boolean playing;
    private final PlaybackEventHandler listenerHandler;

    /**
     * The AudioTrack is built here, but no thread runs and nothing plays until play is called.
     */
    public AudioPlayer(TrackLoader loader, int channelCount, int sampleRate) {
        this.playing = false;
        this.listenerHandler = new PlaybackEventHandler();
        this.loader = loader;
        this.buffer = new PlaybackBuffer(listenerHandler);
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        initAudioTrack();
    }

    private void initAudioTrack() {
        // A single channel takes one channel mask and every other count takes the other, so 2 and
        // 6 channels get the same layout.
        int channelConfig = channelCount == 1 ? 4 : 12;
        int minSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, 2);
        // The mixing chunk is sized apart from the track's minimum buffer, at 4096 shorts per
        // channel, so stereo mixes 8192 shorts per write.
        bufferSize = channelCount * 4096;
        audioTrack = new AudioTrack(3, sampleRate, channelConfig, 2, minSize, 1);
    }

    private void pumpEvents() {
        // Runs on the event loop thread on every pass; each buffer step takes the lock on its own,
        // so the player thread may mix between these calls.
        buffer.clearPending();
        dispatchQueued();
        buffer.applyEffect(loader);
    }

    private void dispatchQueued() {
        synchronized (queuedTasks) {
            if (!queuedTasks.isEmpty()) {
                for (Object obj : queuedTasks) {
                    Objects.requireNonNull(obj);
                    throw null;
                }
            }
        }
    }

    private void startThreads() {
        eventLoop = new EventLoopThread();
        eventLoop.start();
        playerThread = new PlayerThread();
        playerThread.start();
    }

    /**
     * Only clears the flags that the thread loops check; each thread finishes its current pass
     * before run returns, so a caller that needs a thread gone must join it.
     */
    private synchronized void stopThreads() {
        if (eventLoop != null) {
            eventLoop.requestStop();
            eventLoop = null;
        }
        if (playerThread != null) {
            playerThread.requestStop();
            playerThread = null;
        }
    }

    public void addListener(SelectionListener listener) {
        listenerHandler.addListener(listener);
    }

    public void release() {
        // The reference is taken before stopThreads nulls the field, so the player thread can
        // still be joined and the track is released only after its last write.
        PlayerThread player = playerThread;
        stopThreads();
        awaitStop(player);
        listenerHandler.clearListeners();
        audioTrack.release();
        audioTrack = null;
    }

    private static void awaitStop(Thread thread) {
        if (thread == null) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSource(AudioMixer pipe) {
        buffer.setSource(pipe);
    }

    public void removeListener(SelectionListener listener) {
        listenerHandler.removeListener(listener);
    }

    public void play() {
        // The flag keeps a second call from starting a second pair of threads.
        if (!playing) {
            startThreads();
            audioTrack.play();
            playing = true;
        }
    }

    private class EventLoopThread extends Thread {
        private volatile boolean running = true;

        EventLoopThread() {
            super("EventLoopThread");
        }

        void requestStop() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                pumpEvents();
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps going until requestStop clears
                    // running.
                    Log.e("Player", "Error pausing event loop thread.", e);
                }
            }
        }
    }

    private class PlayerThread extends Thread {
        private volatile boolean running = true;

        PlayerThread() {
            super("PlayerThread");
        }

        void requestStop() {
            running = false;
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
            // Both arrays are allocated once per thread and reused for every write; the local
            // named buffer shadows the PlaybackBuffer field, hence the qualified
            // AudioPlayer.this.buffer below.
            short[] output = new short[bufferSize];
            short[] buffer = new short[bufferSize];
            while (running) {
                if (AudioPlayer.this.buffer.hasSource()) {
                    Buffers.clear(output, buffer);
                    AudioPlayer.this.buffer.mixInto(output, buffer, 0, output.length);
                    // The full output length is written on every pass, since mixInto always
                    // returns the requested length.
                    audioTrack.write(output, 0, output.length);
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.e("Player", "Error pausing player thread.", e);
                    }
                }
            }
        }
    }
}
