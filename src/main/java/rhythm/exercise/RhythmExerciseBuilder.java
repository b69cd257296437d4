/*
 * Assembles a playable rhythm exercise and its answer buttons from an ExerciseItem. build reads
 * the tempo from the PreferenceStore, picks a meter with the builder's own Random and decodes the
 * mode flags. It then generates getLowestNote() bar patterns and pairs them with the choices from
 * buildAnswerButtons. The same Random drives both the meter choice and pattern generation through
 * options.random. Flag bit 1 controls both the extra alternate buttons and the boolean passed to
 * RhythmUnitWithBars.
 */
package rhythm.exercise;

import app.answers.RhythmUnitWithBars;
import app.course.model.CourseUnitDto;
import app.course.model.UnitData;
import app.hash.FlagCodec;
import app.hash.Meter;
import app.hash.PatternGenerator;
import app.hash.RhythmUtils;
import music.NoteUtils;
import app.preferences.PreferenceStore;
import app.training.ExerciseType;
import choicelist.Choice;
import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.model.ExerciseItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class RhythmExerciseBuilder {
    private final ExerciseItem exerciseItem;
    private final Random random;
    private final PreferenceStore tempoManager;

    public RhythmExerciseBuilder(ExerciseItem exerciseItem, PreferenceStore tempoManager) {
        Intrinsics.checkNotNullParameter(exerciseItem, "exerciseItem");
        Intrinsics.checkNotNullParameter(tempoManager, "tempoManager");
        this.exerciseItem = exerciseItem;
        this.tempoManager = tempoManager;
        this.random = new Random();
    }

    /**
     * Produces one single-note choice per distinct data byte across all units; the used set skips
     * duplicates. Bytes for which NoteUtils.isRest is true become secondary buttons, and all
     * others become primary buttons.
     */
    private final List<Choice> buildAnswerButtons(ExerciseItem exerciseItem) {
        FlagCodec.Flags flags = FlagCodec.fromFlags(exerciseItem.getModeIndex());
        boolean group = flags.bit1Set;
        List primaryList = new ArrayList();
        List secondaryList = new ArrayList();
        Set used = new LinkedHashSet();
        for (CourseUnitDto unit : exerciseItem.getUnits()) {
            for (byte note : unit.getUnitDataBytes()) {
                if (!used.contains(Byte.valueOf(note))) {
                    used.add(Byte.valueOf(note));
                    CourseUnitDto noteUnit = new CourseUnitDto(EntityId.Companion.getUNASSIGNED(), unit.getTitle(), null, ExerciseType.RHYTHM, false, new UnitData(new byte[]{note}), 0);
                    boolean isAccidental = NoteUtils.isRest(note);
                    if (isAccidental) {
                        secondaryList.add(new Choice(noteUnit, false, false, true));
                    } else {
                        primaryList.add(new Choice(noteUnit, false, false, true));
                    }
                    // With flag bit 1 set, each non-rest note also adds its NoteUtils.getAlternate
                    // byte as a secondary button unless that byte was already used. Marking the
                    // alternate as used means a later unit byte equal to it gets no button of its
                    // own.
                    if (!isAccidental && group) {
                        byte altByte = NoteUtils.getAlternate(note);
                        if (!used.contains(Byte.valueOf(altByte))) {
                            CourseUnitDto altUnit = new CourseUnitDto(EntityId.Companion.getUNASSIGNED(), unit.getTitle(), null, ExerciseType.RHYTHM, false, new UnitData(new byte[]{altByte}), 0);
                            secondaryList.add(new Choice(altUnit, false, false, true));
                            used.add(Byte.valueOf(altByte));
                        }
                    }
                }
            }
        }
        // The sorted primary buttons come first, then the sorted secondary buttons; each group is
        // ordered only within itself.
        return CollectionsKt.plus((Collection) CollectionsKt.sortedWith(primaryList, new PrimaryButtonComparator()), (Iterable) CollectionsKt.sortedWith(secondaryList, new SecondaryButtonComparator()));
    }

    public final RhythmUnitWithBars build() {
        int tempo = this.tempoManager.getTempo(this.exerciseItem);
        int actualSignature = this.exerciseItem.randomSignature(this.random);
        FlagCodec.Flags flags = FlagCodec.fromFlags(this.exerciseItem.getModeIndex());
        int lowestNote = this.exerciseItem.getLowestNote();
        RhythmUtils.GenerationOptions options = new RhythmUtils.GenerationOptions(flags.bit2Set, flags.bit1Set);
        options.random = this.random;
        // Exercise id 7 is the only one built without alwaysRandomize.
        options.alwaysRandomize = this.exerciseItem.getExerciseId() != 7;
        // Generates one pattern per index in 0 until getLowestNote(), so zero or a negative value
        // yields no bars.
        Iterable range = RangesKt.until(0, lowestNote);
        List rhythms = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        while (it.hasNext()) {
            ((IntIterator) it).nextInt();
            rhythms.add(PatternGenerator.generate(actualSignature, this.exerciseItem.getUnits(), options));
        }
        return new RhythmUnitWithBars(this.exerciseItem.getExerciseId(), new Meter(actualSignature), FlagCodec.fromFlags(this.exerciseItem.getModeIndex()).bit1Set, tempo, buildAnswerButtons(this.exerciseItem), rhythms);
    }
}
