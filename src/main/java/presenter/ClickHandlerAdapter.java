package presenter;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * Passes the model of click events to the handler; other events are ignored.
 */
/* package */ final class ClickHandlerAdapter implements EventHandler {
    final Function1 handler;

    ClickHandlerAdapter(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public void handle(ViewEvent event, Object model, View target) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        // Only CLICK reaches the handler; LONG_CLICK is dropped, and the target view is not passed
        // on.
        if (event == ViewEvent.CLICK) {
            handler.invoke(model);
        }
    }
}
