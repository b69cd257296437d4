package rhythm.exercise;

import java.util.Comparator;

import app.notes.NoteUtils;
import choicelist.Choice;
import kotlin.comparisons.ComparisonsKt;

public final class SecondaryButtonComparator implements Comparator<Choice> {
    @Override
    public final int compare(Choice choice, Choice choice2) {
        // Sorts by descending getOrder of the first note byte. A choice with an empty byte array
        // throws.
        return ComparisonsKt.compareValues(-NoteUtils.getOrder(choice.note.getUnitDataBytes()[0]), -NoteUtils.getOrder(choice2.note.getUnitDataBytes()[0]));
    }
}
