package app.listbinding;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import java.util.List;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinder wire;


    /**
     * When bit 4 of the mask is set, items defaults to null, so bind binds the model in full.
     */
    public static /* synthetic */ void bind$default(BindingViewHolder bindingViewHolder, Object model, ItemPayload itemPayload, List items, EventHandler eventHandler, int mask, Object unused) {
        if ((mask & 4) != 0) {
            items = null;
        }
        bindingViewHolder.bind(model, itemPayload, items, eventHandler);
    }

    public BindingViewHolder(View itemView, ViewBinder wire) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(wire, "wire");
        this.wire = wire;
    }

    public final void bind(Object model, ItemPayload itemPayload, List items, EventHandler eventHandler) {
        Intrinsics.checkNotNullParameter(model, "model");
        // A null items list binds the whole model instead of binding items.
        if (items != null) {
            this.wire.bindItems(model, items);
        } else {
            this.wire.bindModel(model);
        }
        // A null payload or handler leaves callbacks or events untouched by this call.
        if (itemPayload != null) {
            this.wire.bindCallbacks(model, itemPayload);
        }
        if (eventHandler != null) {
            this.wire.bindEvents(model, eventHandler);
        }
    }
}
