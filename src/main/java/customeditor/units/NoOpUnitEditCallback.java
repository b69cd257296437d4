/*
 * An edit callback that ignores the unit it is given. StandardUnitItems stores the single INSTANCE
 * in the composer and hands it to SelectableUnitRow, so edits on standard rows do nothing.
 */
package customeditor.units;

import app.editor.EditorUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class NoOpUnitEditCallback implements Function1 {
    public static final NoOpUnitEditCallback INSTANCE = new NoOpUnitEditCallback();

    NoOpUnitEditCallback() {
    }

    public final void onUnitEdit(EditorUnit it) {
        // Does nothing.
    }

    @Override
    public Object invoke(Object editorUnit) {
        onUnitEdit((EditorUnit) editorUnit);
        return Unit.INSTANCE;
    }
}
