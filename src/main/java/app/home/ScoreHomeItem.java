/*
 * IndexedLabel for a scored home tile with a score, a maximum, an optional progress and flags for
 * completed and locked. Only progress can change after construction, through setProgress, and it
 * may be null. No value is range-checked, so score can exceed maxScore.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreHomeItem extends IndexedLabel {

    private final int score;
    private final int maxScore;
    /**
     * Boxed, so it can hold null as well as a number.
     */
    private Float progress;
    private final boolean completed;
    private final boolean locked;

    public ScoreHomeItem(String title, int resource, int score,
                         int maxScore, Float progress, boolean completed, boolean locked) {
        super(title, resource);
        Intrinsics.checkNotNullParameter(title, "title");
        this.score = score;
        this.maxScore = maxScore;
        this.progress = progress;
        this.completed = completed;
        this.locked = locked;
    }

    public final int getScore() {
        return score;
    }

    public final int getMaxScore() {
        return maxScore;
    }

    public final Float getProgress() {
        return progress;
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setProgress(Float progress) {
        this.progress = progress;
    }
}
