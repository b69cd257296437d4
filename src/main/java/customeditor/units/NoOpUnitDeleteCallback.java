/*
 * A delete callback that ignores the unit it is given. StandardUnitItems stores the single
 * INSTANCE in the composer and hands it to SelectableUnitRow, so deletes on standard rows do
 * nothing.
 */
package customeditor.units;

import app.editor.EditorUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class NoOpUnitDeleteCallback implements Function1 {
    public static final NoOpUnitDeleteCallback INSTANCE = new NoOpUnitDeleteCallback();

    NoOpUnitDeleteCallback() {
    }

    public final void onUnitDelete(EditorUnit it) {
        // Does nothing.
    }

    @Override
    public Object invoke(Object editorUnit) {
        onUnitDelete((EditorUnit) editorUnit);
        return Unit.INSTANCE;
    }
}
