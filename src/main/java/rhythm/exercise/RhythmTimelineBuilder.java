/*
 * Builds the bar timeline for a rhythm tapping exercise from an ExerciseItem. build takes the
 * tempo from the PreferenceStore, picks a random meter and generates getLowestNote() bar patterns
 * with options decoded from the mode flags. It returns a RhythmBarsUnit holding cloned bars
 * together with a RhythmBarsState over the original bars. RhythmAssessor reads its bars and taps
 * from such a state.
 */
package rhythm.exercise;

import app.answers.RhythmBarsUnit;
import app.hash.Bar;
import app.hash.FlagCodec;
import app.hash.Meter;
import app.hash.PatternGenerator;
import app.hash.RhythmUtils;
import app.preferences.PreferenceStore;
import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState;
import com.obraria.musiciankit.model.ExerciseItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class RhythmTimelineBuilder {
    private final ExerciseItem exerciseItem;
    private final Random random;
    private final PreferenceStore tempoManager;

    public RhythmTimelineBuilder(ExerciseItem exerciseItem, PreferenceStore tempoManager) {
        Intrinsics.checkNotNullParameter(exerciseItem, "exerciseItem");
        Intrinsics.checkNotNullParameter(tempoManager, "tempoManager");
        this.exerciseItem = exerciseItem;
        this.tempoManager = tempoManager;
        this.random = new Random();
    }

    /**
     * Generation matches RhythmExerciseBuilder.build: the same Random is used for meter and
     * patterns, with the same flag bits and the same exercise id 7 exception for alwaysRandomize.
     */
    public final RhythmBarsUnit build() {
        int tempo = this.tempoManager.getTempo(this.exerciseItem);
        int actualSignature = this.exerciseItem.randomSignature(this.random);
        FlagCodec.Flags flags = FlagCodec.fromFlags(this.exerciseItem.getModeIndex());
        int lowestNote = this.exerciseItem.getLowestNote();
        RhythmUtils.GenerationOptions options = new RhythmUtils.GenerationOptions(flags.bit2Set, flags.bit1Set);
        options.random = this.random;
        options.alwaysRandomize = this.exerciseItem.getExerciseId() != 7;
        Iterable rhythms = RangesKt.until(0, lowestNote);
        List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(rhythms, 10));
        Iterator it = rhythms.iterator();
        while (it.hasNext()) {
            ((IntIterator) it).nextInt();
            arrayList.add(PatternGenerator.generate(actualSignature, this.exerciseItem.getUnits(), options));
        }
        // The unit gets its own copies of the bars; the timeline state keeps the originals.
        Collection barCopies = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator copyIterator = arrayList.iterator();
        while (copyIterator.hasNext()) {
            barCopies.add(((Bar) copyIterator.next()).clone());
        }
        // Clones are made one per generated bar in the same order, so index i in the unit's list
        // matches index i in the state.
        return new RhythmBarsUnit(this.exerciseItem.getExerciseId(), new Meter(actualSignature), tempo, CollectionsKt.toList(barCopies), new RhythmBarsState(arrayList, tempo, false));
    }
}
