/*
 * Orders choices by NoteUtils.beatValue of each note's first data byte, negated so larger values
 * come first: a value of 4 sorts before 1.
 */
package rhythm.exercise;

import java.util.Comparator;

import music.NoteUtils;
import choicelist.Choice;
import kotlin.comparisons.ComparisonsKt;

public final class PrimaryButtonComparator implements Comparator<Choice> {
    @Override
    public final int compare(Choice choice, Choice choice2) {
        return ComparisonsKt.compareValues(-NoteUtils.beatValue(choice.note.getUnitDataBytes()[0]), -NoteUtils.beatValue(choice2.note.getUnitDataBytes()[0]));
    }
}
