/*
 * Times a fixed duration by polling the wall clock about every 16 ms through a Handler, and
 * reports to a TimerListener. start opens a session with a random UUID and begins the tick loop.
 * Each tick adds the time since the last tick to both the elapsed total and a session total that
 * can be reset separately. pause only sets a flag, which ends the loop at its next tick, and
 * resume restarts it. All fields except the listener and Handler go to and from a Parcel in the
 * same order.
 */
package com.obraria.musiciankit.pearlets.pitchtraining;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

class RalmeRenTimer implements Parcelable {

    private long durationMillis;
    private long elapsedMillis;
    private boolean running;
    private boolean paused;
    /**
     * Bound to the Looper of the thread that constructs the timer, so ticks run on that thread.
     */
    private Handler handler = new Handler();
    private long lastTickMillis;
    private long sessionMillis;
    private String sessionId;
    private TimerListener listener;

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (running && !paused) {
                long now = System.currentTimeMillis();
                // Measures real time since the previous tick instead of assuming 16 ms, so late
                // ticks still add up correctly.
                long tickTime = now - lastTickMillis;
                lastTickMillis = now;
                elapsedMillis += tickTime;
                sessionMillis += tickTime;

                // Example: 15000 of 30000 ms gives 0.5. At 1 or more, onFinished fires and no
                // further tick is posted, which ends the loop.
                float progress = ((float) elapsedMillis / durationMillis);
                if (progress >= 1) {
                    listener.onFinished(durationMillis, sessionId);
                    stop();
                } else {
                    listener.onProgress(elapsedMillis, durationMillis);

                    handler.postDelayed(tickRunnable, 16);
                }
            }
        }
    };

    public RalmeRenTimer(int totalDurationSeconds) {
        durationMillis = totalDurationSeconds * 1000;
    }

    protected RalmeRenTimer(Parcel in) {
        durationMillis = in.readLong();
        elapsedMillis = in.readLong();
        lastTickMillis = in.readLong();
        sessionMillis = in.readLong();
        running = in.readByte() != 0;
        paused = in.readByte() != 0;
        sessionId = in.readString();
    }

    public void start() {
        running = true;

        // Session start
        sessionId = UUID.randomUUID().toString();

        // Timer start
        lastTickMillis = System.currentTimeMillis();
        handler.postDelayed(tickRunnable, 16);

        // A listener must be set before start, since it is called here without a check.
        listener.onTick(durationMillis);
    }

    private void stop() {
        running = false;
    }

    public void resetSessionMillis() {
        sessionMillis = 0;
    }

    public long getSessionMillis() {
        return sessionMillis;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void addSeconds(int time) {
        // Extends the target while the timer runs: 45 s elapsed of 60 s, then addSeconds(30),
        // gives progress 45/90 = 0.5.
        durationMillis = durationMillis + (long) (time * 1000);
    }

    public boolean isRunning() {
        return running;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void resume() {
        if (running && paused) {
            // Resetting the last tick time keeps the paused interval out of the totals, and
            // removing pending callbacks first prevents two tick loops.
            lastTickMillis = System.currentTimeMillis();
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, 16);

            listener.onProgress(elapsedMillis, durationMillis);
        } else if (!running && elapsedMillis >= durationMillis) {
            listener.onFinished(durationMillis, sessionId);
        }

        paused = false;
    }

    public void pause() {
        paused = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor's reads exactly.
        dest.writeLong(durationMillis);
        dest.writeLong(elapsedMillis);
        dest.writeLong(lastTickMillis);
        dest.writeLong(sessionMillis);
        dest.writeByte((byte) (running ? 1 : 0));
        dest.writeByte((byte) (paused ? 1 : 0));
        dest.writeString(sessionId);
    }

    public static final Creator<RalmeRenTimer> CREATOR = new Creator<RalmeRenTimer>() {
        @Override
        public RalmeRenTimer createFromParcel(Parcel in) {
            return new RalmeRenTimer(in);
        }

        @Override
        public RalmeRenTimer[] newArray(int size) {
            return new RalmeRenTimer[size];
        }
    };

    public interface TimerListener {
        void onTick(long durationMillis);
        void onProgress(long elapsedMillis, long durationMillis);
        void onFinished(long durationMillis, String sessionId);
    }
}
