package presenter;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * Passes every event with its model and target view to the handler.
 */
/* package */ final class EventHandlerAdapter implements EventHandler {
    final Function3 handler;

    EventHandlerAdapter(Function3 handler) {
        this.handler = handler;
    }

    @Override
    public void handle(ViewEvent event, Object model, View target) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");

        // Unlike the click adapter, this forwards every event with its target, so the handler must
        // tell CLICK from LONG_CLICK.
        handler.invoke(event, model, target);
    }
}
