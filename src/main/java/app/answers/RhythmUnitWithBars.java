/*
 * Rhythm writing unit holding a meter, a flipped flag, a count, units and bars, all of which
 * buildModel passes to a new RhythmWritingTask on each call.
 */
package app.answers;

import kotlin.jvm.internal.Intrinsics;

import app.exercise.option.ExerciseTask;
import app.exercise.option.RhythmWritingTask;

import app.hash.Meter;

import java.util.List;

public final class RhythmUnitWithBars extends SignatureUnit {

    private final boolean isFlipped;
    private final int count;
    private final List units;
    private final List bars;

    public RhythmUnitWithBars(int unitId, Meter meter, boolean flipped, int count, List units, List bars) {
        super(unitId, meter);
        // The meter is checked under the name signature, matching the check SignatureUnit's
        // constructor has already made.
        Intrinsics.checkNotNullParameter(meter, "signature");
        Intrinsics.checkNotNullParameter(units, "units");
        Intrinsics.checkNotNullParameter(bars, "bars");
        this.isFlipped = flipped;
        this.count = count;
        this.units = units;
        this.bars = bars;
    }

    @Override
    public ExerciseTask buildModel() {
        return new RhythmWritingTask(getSignature(), this.isFlipped, this.count, this.units, this.bars);
    }

    public final List getBars() {
        return this.bars;
    }

    public final List getUnits() {
        return this.units;
    }
}
