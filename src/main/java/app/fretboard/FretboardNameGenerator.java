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

    /**
     * Result is the instrument name, the fret-count string and the joined note names, separated by
     * single spaces.
     */
    public final String generateName(FretboardEditorModel fretboardEditorModel) {
        Intrinsics.checkNotNullParameter(fretboardEditorModel, "model");
        InstrumentType2 type = fretboardEditorModel.getType();
        String name;
        // Only guitar and bass guitar are named. Any other type throws IllegalStateException.
        switch (type) {
            case Guitar:
                name = this.context.getString(StringIds.stringIdTwentyFirst);
                break;
            case BassGuitar:
                name = this.context.getString(StringIds.stringIdTwentieth);
                break;
            default:
                throw new IllegalStateException("Shouldn't happen!!!");
        }
        Intrinsics.checkNotNull(name);
        List<StringModel> tuning = fretboardEditorModel.getTuning();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(tuning, 10));
        for (StringModel stringModel : tuning) {
            // Each string's code is read as a MIDI note number and formatted with the chosen
            // naming system.
            arrayList.add(this.notesNamingSystem.format(Note.fromMidi(stringModel.getCode())));
        }
        // Note names are joined with no separator between them.
        String notes = CollectionsKt.joinToString(CollectionsKt.reversed(arrayList), "", "", "", -1, "...", null);
        String string = this.context.getString(StringIds.stringIdEighteenth, Integer.valueOf(fretboardEditorModel.getFretsCount()));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return name + " " + string + " " + notes;
    }
}
