/*
 * Adds up running time in elapsed by reposting a Ticker on a Handler every 100 ms, each tick
 * adding the time since the previous tick. start sets running and begins ticking. pause and resume
 * only remove and restart the ticks while running stays true. stop clears running and removes the
 * pending tick. Because startTicking resets startTime, time spent paused is never added.
 */
package app.timer;

import app.util2.Log2;

import android.os.Handler;

public class ElapsedTimer {
    private long elapsed;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the timer, so every
     * tick runs on that thread.
     */
    private Handler handler;
    private boolean running;
    private long startTime;
    private Runnable ticker;

    // Adds the time since the last tick to the total every 100 ms while running.
    private class Ticker implements Runnable {
        Ticker() {
        }

        @Override // java.lang.Runnable
        public void run() {
            if (ElapsedTimer.this.running) {
                long delta = System.currentTimeMillis() - ElapsedTimer.this.startTime;
                ElapsedTimer.this.startTime = System.currentTimeMillis();
                ElapsedTimer.this.elapsed += delta;
                ElapsedTimer.this.handler.postDelayed(this, 100L);
            }
        }
    }

    public ElapsedTimer() {
        this.ticker = new Ticker();
        this.elapsed = 0L;
        this.startTime = 0L;
        this.running = false;
        this.handler = new Handler();
    }

    private void startTicking() {
        this.startTime = System.currentTimeMillis();
        this.handler.postDelayed(this.ticker, 100L);
    }

    /**
     * Returns the total as of the last tick, so it can trail real time by up to one 100 ms
     * interval.
     */
    public long getElapsed() {
        return this.elapsed;
    }

    public void pause() {
        if (this.running) {
            this.handler.removeCallbacks(this.ticker);
        }
    }

    public void resume() {
        if (this.running) {
            startTicking();
        }
    }

    public void start() {
        if (this.running) {
            return;
        }
        this.running = true;
        startTicking();
    }

    public void stop() {
        if (!this.running) {
            return;
        }
        Log2.logMessage("Time counter finished. Time: " + this.elapsed);
        this.running = false;
        this.handler.removeCallbacks(this.ticker);
    }
}
