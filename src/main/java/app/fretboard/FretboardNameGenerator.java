/*
 * Builds a display name for a fretboard from its instrument type, fret count and tuning. The
 * result is an instrument label, a formatted fret-count text and the note names, joined by single
 * spaces.
 */
package app.fretboard;

import kotlin.jvm.internal.Intrinsics;

import app.music.naming.NoteNameFormatter;

import app.instrument.InstrumentType2;
import app.music.theory.Note;
import app.ui.StringIds;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FretboardNameGenerator {
    private final Context context;
    private final NoteNameFormatter notesNamingSystem;

    public FretboardNameGenerator(Context context, NoteNameFormatter notesNamingSystem) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notesNamingSystem, "notesNamingSystem");
        this.context = context;
        this.notesNamingSystem = notesNamingSystem;
    }

    public final String generateName(FretboardEditorModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        InstrumentType2 type = model.getType();
        String name;
        switch (type) {
            case Guitar:
                name = this.context.getString(StringIds.stringIdTwentyFirst);
                break;
            case BassGuitar:
                name = this.context.getString(StringIds.stringIdTwentieth);
                break;
            default:
                // Any other instrument type throws IllegalStateException, so a new type needs a
                // case here.
                throw new IllegalStateException("Shouldn't happen!!!");
        }
        Intrinsics.checkNotNull(name);
        List<StringModel> tuning = model.getTuning();
        // Presizes the list to the tuning size.
        ArrayList noteNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(tuning, 10));
        for (StringModel stringModel : tuning) {
            noteNames.add(this.notesNamingSystem.format(Note.fromMidi(stringModel.getCode())));
        }
        // Notes come out in reverse list order with no separator. If the formatter gives "E", "A",
        // "D" for the strings in list order, this yields "DAE". With limit -1 there is no
        // truncation, so the "..." marker is never added.
        String notes = CollectionsKt.joinToString(CollectionsKt.reversed(noteNames), "", "", "", -1, "...", null);
        // The fret count is passed as a format argument to the string resource.
        String fretsText = this.context.getString(StringIds.stringIdEighteenth, Integer.valueOf(model.getFretsCount()));
        Intrinsics.checkNotNullExpressionValue(fretsText, "getString(...)");
        return name + " " + fretsText + " " + notes;
    }
}
