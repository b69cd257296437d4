/*
 * Declares how a list item view is made and filled. createView builds the view, then the bind
 * methods attach the model, its events, its callbacks and partial item updates. ViewBinderDefaults
 * holds static no-op bodies that implementations can delegate to.
 */
package presenter;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ViewBinder {
    View createView(Context context, ViewGroup parent);

    void bindCallbacks(Object model, ItemPayload itemPayload);

    void bindEvents(Object model, EventHandler eventHandler);

    void bindItems(Object model, List<? extends Object> payloads);

    void bindModel(Object model);

    /**
     * Default bodies for binders with no events, callbacks or item updates. They bind nothing and
     * pass their arguments to Intrinsics.checkNotNullParameter, except payloads.
     */
    abstract class ViewBinderDefaults {
        public static void noopBindEvents(ViewBinder self, Object model, EventHandler handler) {
            Intrinsics.checkNotNullParameter(model, "model");
            Intrinsics.checkNotNullParameter(handler, "handler");
        }

        public static void noopBindCallbacks(ViewBinder self, Object model,
                                             ItemPayload itemPayload) {
            Intrinsics.checkNotNullParameter(model, "model");
            // The item payload is checked under the name "handler", so a null payload is reported
            // with that name.
            Intrinsics.checkNotNullParameter(itemPayload, "handler");
        }

        public static void noopBindItems(ViewBinder self, Object model,
                                         List<? extends Object> payloads) {
            // Payloads are not checked, so a null list is accepted here.
            Intrinsics.checkNotNullParameter(model, "model");
        }
    }
}
