/*
 * Adapts a UnitClickListener into the one-argument function a custom unit row expects. invoke
 * casts its argument to EditorUnit, handleClick passes only that unit's id to the listener, and
 * invoke then returns Unit.
 */
package customeditor.units;

import app.editor.EditorUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class CustomUnitClickHandler implements Function1 {
    final UnitClickListener listener;

    CustomUnitClickHandler(UnitClickListener unitClickListener) {
        this.listener = unitClickListener;
    }

    public final void handleClick(EditorUnit unit) {
        this.listener.onUnitClick(unit.getId());
    }

    @Override
    public Object invoke(Object unit) {
        handleClick((EditorUnit) unit);
        return Unit.INSTANCE;
    }
}
