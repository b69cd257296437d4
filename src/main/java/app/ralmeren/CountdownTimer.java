/*
 * Counts down an adjustable time budget on the main thread. start resets the budget and the
 * elapsed time, reports both through onChanged and posts a ticker to a Handler on the main looper.
 * Each tick adds the wall-clock time since the previous tick to the elapsed time and posts itself
 * again about every 10 ms while running. adjustRemaining raises or lowers the budget mid-run, and
 * because every tick rereads it, a change moves the finish point at once. When the elapsed time
 * reaches the budget the ticker clears running and calls onFinish; onChanged fires only from start
 * and adjustRemaining, never from a tick.
 */
package app.ralmeren;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

public final class CountdownTimer {

    private final Handler handler;
    private final long initialMillis;
    private final long bonusMillis;
    private final long penaltyMillis;
    private final Function2<Long, Long, Unit> onChanged;

    /**
     * Wall-clock time of the previous tick, so that each tick adds only the time that passed since
     * then.
     */
    private long lastTickMillis;
    private long elapsedMillis;
    /**
     * The current budget: it starts at initialMillis and moves by bonusMillis or penaltyMillis on
     * each adjustRemaining call.
     */
    private long remainingMillis;
    private boolean running;
    private final Runnable ticker;

    public CountdownTimer(
            long initialMillis,
            long bonusMillis,
            long penaltyMillis,
            Function2<? super Long, ? super Long, Unit> onChanged,
            Function0<Unit> onFinish
    ) {
        Intrinsics.checkNotNullParameter(onChanged, "onChanged");
        Intrinsics.checkNotNullParameter(onFinish, "onFinish");
        this.initialMillis = initialMillis;
        this.bonusMillis = bonusMillis;
        this.penaltyMillis = penaltyMillis;
        this.onChanged = (Function2<Long, Long, Unit>) onChanged;
        this.handler = new Handler(Looper.getMainLooper());
        this.remainingMillis = initialMillis;
        // onFinish is kept only inside this Runnable, not in a field. Worked example: with a 30000
        // ms budget and one 2000 ms bonus, the tick that brings elapsed to 32000 or more gives a
        // ratio of at least 1 and ends the run.
        this.ticker = new Runnable() {
            public void run() {
                long remaining = getRemainingMillis(CountdownTimer.this);
                long now = System.currentTimeMillis();
                long lastTick = getLastTickMillis(CountdownTimer.this);
                long dt = now - lastTick;
                // The tick time is stored before the finish check, so the next tick's dt is
                // measured from here.
                setLastTickMillis(CountdownTimer.this, System.currentTimeMillis());
                setElapsedMillis(
                        CountdownTimer.this,
                        getElapsedMillis(CountdownTimer.this) + dt
                );
                if ((double)getElapsedMillis(CountdownTimer.this) / (double)remaining >= 1d) {
                    // running is cleared before onFinish, so the callback can call start again and
                    // get a fresh run.
                    CountdownTimer.this.running = false;
                    onFinish.invoke();
                } else {
                    // Once running is false the ticker is not posted again, and the ticks stop.
                    if (isRunning(CountdownTimer.this)) {
                        Handler lHandler = getHandler(CountdownTimer.this);
                        lHandler.postDelayed(this, 10L);
                    }
                }
            }
        };
    }

    /**
     * Static accessors let the anonymous ticker read and write this instance's private timing
     * state.
     */
    public static final Handler getHandler(CountdownTimer timer) {
        return timer.handler;
    }

    public static final long getLastTickMillis(CountdownTimer timer) {
        return timer.lastTickMillis;
    }

    public static final long getElapsedMillis(CountdownTimer timer) {
        return timer.elapsedMillis;
    }

    public static final long getRemainingMillis(CountdownTimer timer) {
        return timer.remainingMillis;
    }

    public static final boolean isRunning(CountdownTimer timer) {
        return timer.running;
    }

    public static final void setLastTickMillis(CountdownTimer timer, long value) {
        timer.lastTickMillis = value;
    }

    public static final void setElapsedMillis(CountdownTimer timer, long value) {
        timer.elapsedMillis = value;
    }

    private final void scheduleTick() {
        long delayMillis = 10L;
        this.handler.postDelayed(this.ticker, delayMillis);
    }

    public final long getRemainingMillis() {
        return this.remainingMillis;
    }

    /**
     * A correct answer adds bonusMillis and a wrong one subtracts penaltyMillis; the new budget is
     * then reported together with the current elapsed time. This works whether or not the timer is
     * running.
     */
    public final void adjustRemaining(boolean correct) {
        if (correct) {
            this.remainingMillis += this.bonusMillis;
        } else {
            this.remainingMillis -= this.penaltyMillis;
        }

        this.onChanged.invoke(this.remainingMillis, this.elapsedMillis);
    }

    /**
     * Does nothing while already running. Otherwise it restores the full initial budget, zeroes
     * elapsed, anchors the tick clock to now and reports the reset before setting running, so the
     * first scheduled tick sees running as true.
     */
    public final void start() {
        if (!this.running) {
            this.remainingMillis = this.initialMillis;
            this.elapsedMillis = 0L;
            this.lastTickMillis = System.currentTimeMillis();
            this.onChanged.invoke(this.remainingMillis, this.elapsedMillis);
            this.running = true;
            this.scheduleTick();
        }
    }
}
