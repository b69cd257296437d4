package presenter;

import android.view.View;

/**
 * Funtional Interface with a single handle method
 */
public interface EventHandler {
    /**
     * Called with the event, the item's model and the view it occurred on.
     */
    void handle(ViewEvent event, Object model, View target);
}
