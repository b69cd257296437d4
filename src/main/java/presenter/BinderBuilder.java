/*
 * Builds a ModelListAdapter step by step. Each setter stores one part (event handler, view type,
 * list notifier or wire factory) and returns the builder for chaining, and build passes the stored
 * parts to the adapter. The notifier defaults to a new NotifyingListProperty. The event handler
 * stays null and the view type stays 0 unless set. setClickHandler and setEventHandler write the
 * same field, so only the last one called takes effect.
 */
package presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import app.listbinding.ModelListAdapter;
import app.listbinding.NotifyingListProperty;
import app.listbinding.ObservableListProperty;

/**
 * Collects event handling, view type, notifier and wire factory, then builds a ModelListAdapter.
 */
public final class BinderBuilder {
    private EventHandler eventHandler;
    private int viewType;
    private ObservableListProperty notifier;
    private WireFactory wireFactory;

    public BinderBuilder(){
        notifier = new NotifyingListProperty();
    }

    public final BinderBuilder setClickHandler(Function1 handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        eventHandler = new ClickHandlerAdapter(handler);

        return this;
    }

    public final ModelListAdapter build(BindingResolver resolver) {
        Intrinsics.checkNotNullParameter(resolver, "resolver");

        WireFactory factory = wireFactory;
        // The factory is handed to the resolver only when one was set. This happens on every build
        // call, so building twice calls register twice with the same factory.
        if (factory != null)
            resolver.register(factory);

        return new ModelListAdapter(
                null,
                eventHandler,
                viewType,
                resolver,
                notifier
        );
    }

    public final BinderBuilder setNotifier(ObservableListProperty notifier) {
        Intrinsics.checkNotNullParameter(notifier, "notifier");

        this.notifier = notifier;
        return this;
    }

    public final BinderBuilder setEventHandler(Function3 handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.eventHandler = new EventHandlerAdapter(handler);

        return this;
    }

    public final BinderBuilder setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public final BinderBuilder setWireFactory(WireFactory wireFactory) {
        Intrinsics.checkNotNullParameter(wireFactory, "wireFactory");
        this.wireFactory = wireFactory;
        return this;
    }
}
