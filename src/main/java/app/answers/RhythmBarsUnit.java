/*
 * Rhythm clapping unit holding a meter, a beat count, the bars and a RhythmBarsState timeline.
 * buildModel turns meter, beat count and bars into a new RhythmClappingTask on each call and
 * leaves the timeline out. copyWithBeatCount builds a variant that differs in beat count.
 */
package app.answers;

import kotlin.jvm.internal.Intrinsics;

import app.exercise.option.ExerciseTask;
import app.exercise.option.RhythmClappingTask;

import app.hash.Meter;

import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState;

import java.util.List;

/**
 * @param signature  time signature
 * @param bars       bars to play, using the specified signature
 * @param timeline   timeline state
 */

public final class RhythmBarsUnit extends SignatureUnit {
    private final List bars;
    private final int beatCount;
    private final RhythmBarsState timeline;

    public RhythmBarsUnit(int id, Meter signature, int beatCount, List bars, RhythmBarsState timeline) {
        // SignatureUnit null-checks the signature itself, before the repeat check on the next
        // line.
        super(id, signature);
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(bars, "bars");
        Intrinsics.checkNotNullParameter(timeline, "timeline");
        this.beatCount = beatCount;
        this.bars = bars;
        this.timeline = timeline;
    }

    @Override
    public ExerciseTask buildModel() {
        return new RhythmClappingTask(getSignature(), this.beatCount, this.bars);
    }

    public final List getBars() {
        return this.bars;
    }

    public final int getBeatCount() {
        return this.beatCount;
    }

    public final RhythmBarsState getTimeline() {
        return this.timeline;
    }

    public final RhythmBarsUnit copyWithBeatCount(int newBeatCount) {
        // The copy shares the same bars list, takes its id from getType(), and gets the result of
        // timeline.copy() rather than this unit's timeline object.
        return new RhythmBarsUnit(getType(), getSignature(), newBeatCount, this.bars, this.timeline.copy());
    }
}
