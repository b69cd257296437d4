/*
 * Builds rhythm course units from note bytes and checks that PatternGenerator fills a bar whose
 * beats add up to the signature divided by 100, for example 4 beats for 404. beats sums the beat
 * values of the generated notes. A Random with a fixed seed makes every run repeatable, and the
 * last test checks the byte flags that set a note's length.
 */
package app.hash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.course.model.CourseUnitDto;
import app.course.model.UnitData;
import app.training.ExerciseType;
import com.obraria.musiciankit.model.EntityId;
import java.util.Random;
import music.NoteUtils;
import org.junit.Test;

/** A rhythm exercise's bar: PatternGenerator fills a 4/4 or 3/4 bar from the exercise's units. */
public class PatternGeneratorTest {

    private static CourseUnitDto unit(byte... notes) {
        // Wraps the note bytes in UnitData as a rhythm-type unit with an unassigned id.
        return new CourseUnitDto(EntityId.getUNASSIGNED(), "unit", null, ExerciseType.RHYTHM, false, new UnitData(notes), 0);
    }

    private static double beats(Bar bar) {
        double sum = 0;
        // The beat values are summed as doubles, so the assertions allow a 1e-9 tolerance; for
        // example, triplet thirds do not add up exactly.
        for (Beat beat : bar.getNotes()) sum += beat.getBeats();
        return sum;
    }

    @Test
    public void barsAreFilledToTheirSignature() {
        // a quarter note, two eighths and a half note
        CourseUnitDto[] units = {unit((byte) 2), unit((byte) 3, (byte) 3), unit((byte) 1)};
        RhythmUtils.GenerationOptions options = new RhythmUtils.GenerationOptions(false, false);
        options.random = new Random(7);
        // Twenty bars are generated for each signature from the same advancing Random; for
        // example, every 304 bar must total 3 beats.
        for (int signature : new int[] {404, 304, 204}) {
            for (int i = 0; i < 20; i++) {
                Bar bar = PatternGenerator.generate(signature, units, options);
                assertFalse(bar.getNotes().isEmpty());
                assertEquals(signature / 100, beats(bar), 1e-9);
            }
        }
    }

    @Test
    public void barOfComplementUnitsIsFilled() {
        // a dotted quarter and a half tied to an eighth: two dotted quarters leave a beat neither fits
        CourseUnitDto[] units = {unit((byte) (2 | NoteUtils.DOTTED)), unit((byte) 1, (byte) 3)};
        RhythmUtils.GenerationOptions options = new RhythmUtils.GenerationOptions(false, false);
        options.random = new Random(7);
        for (int i = 0; i < 20; i++) {
            assertEquals(4, beats(PatternGenerator.generate(404, units, options)), 1e-9);
        }
    }

    @Test
    public void noteBytesDecode() {
        assertEquals(1.5, NoteUtils.beatValue((byte) (2 | NoteUtils.DOTTED)), 1e-9);
        // A triplet eighth is a third of a beat and comes in groups of three, so one full group
        // spans a single beat.
        assertEquals(1.0 / 3, NoteUtils.beatValue((byte) (3 | NoteUtils.TRIPLET)), 1e-9);
        assertEquals(3, NoteUtils.groupSize((byte) (3 | NoteUtils.TRIPLET)));
    }
}
