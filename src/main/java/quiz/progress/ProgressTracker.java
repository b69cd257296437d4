/*
 * Tracks a run through a set of items using three states. reset stores the set id and total and
 * returns to Idle. prepare moves Idle to Starting or Started depending on the counted answers.
 * start advances from either non-idle state and moves index forward. countAnswer, isLastAnswer and
 * isAtEnd work on the counters.
 */
package quiz.progress;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.rhythm.BarTimingKt;

public final class ProgressTracker {
    /**
     * Holds -1 until the first reset, which sets it to 0.
     */
    private int answeredCount = -1;
    private int index = -1;
    private int setId;
    private TrackerState state;
    private int total;

    public enum TrackerState {
        Idle,
        Starting,
        Started;

        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public ProgressTracker() {
        this.state = TrackerState.Idle;
    }

    public final void countAnswer() {
        this.answeredCount++;
    }

    public final int getIndex() {
        return this.index;
    }

    public final TrackerState getState() {
        return this.state;
    }

    public final boolean isAtEnd() {
        // With total 5, this becomes true once index reaches 4 while Started. In Starting it is
        // always false.
        return this.state == TrackerState.Started && this.index >= this.total - 1;
    }

    public final boolean isLastAnswer() {
        return this.answeredCount == BarTimingKt.numerator(this.setId) - 1;
    }

    public final void reset(int setId, int total) {
        this.setId = setId;
        this.total = total;
        this.index = -1;
        this.answeredCount = 0;
        this.state = TrackerState.Idle;
    }

    public final void prepare() {
        // Example: if BarTimingKt.numerator(setId) returns 4, an answeredCount of 3 sends Idle to
        // Starting and leaves index at -1. Any other count sends it to Started at index 0. States
        // other than Idle are left unchanged.
        boolean lastAnswer = this.answeredCount == BarTimingKt.numerator(this.setId) - 1;
        if (this.state == TrackerState.Idle) {
            if (lastAnswer) {
                this.state = TrackerState.Starting;
            } else {
                this.state = TrackerState.Started;
                this.index = 0;
            }
        }
    }

    /**
     * From Starting, index goes from -1 to 0; from Started, it moves one forward. In Idle, only
     * the answer count is reset.
     */
    public final void start() {
        this.answeredCount = 0;
        if (this.state != TrackerState.Idle) {
            this.state = TrackerState.Started;
            this.index++;
        }
    }
}
