/*
 * Creates and fills the view for a header row of the instrument list: one TextView showing the
 * header's string resource. The untyped ViewBinder methods cast the model to Header and forward to
 * the typed versions. createView inflates the layout and keeps the binding that bindModel reads,
 * so createView must run first on an instance. Event, callback and payload binding are handed to
 * the noop helpers of ViewBinderDefaults.
 */
package app.sample.wire;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.TextViewBinding;
import com.obraria.musiciankit.pearlets.samples.InstrumentListItem;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

public final class SampleTitleWire implements ViewBinder {
    /**
     * Set by createView and null until then.
     */
    private TextViewBinding binding;

    @Override
    public void bindModel(Object model) {
        // A non-header model throws ClassCastException here; SampleWireFactory routes only view
        // type 0 to this binder.
        bindModel((InstrumentListItem.Header) model);
    }

    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        bindWithHandler((InstrumentListItem.Header) model, eventHandler);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the caller attaches the returned root itself.
        TextViewBinding inflated = TextViewBinding.inflate(inflater, parent, false);
        binding = inflated;
        TextView root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload itemPayload) {
        bindWithPayloads((InstrumentListItem.Header) model, itemPayload);
    }

    @Override
    public void bindItems(Object model, List payloads) {
        bindWithPayloadList((InstrumentListItem.Header) model, payloads);
    }

    public void bindWithHandler(InstrumentListItem.Header model, EventHandler handler) {
        ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, handler);
    }

    public void bindWithPayloads(InstrumentListItem.Header model, ItemPayload payload) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }

    public void bindModel(InstrumentListItem.Header model) {
        Intrinsics.checkNotNullParameter(model, "model");
        TextViewBinding textViewBinding = binding;
        // Throws if bindModel runs before createView; the null assignment after it is never
        // reached.
        if (textViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            textViewBinding = null;
        }
        // The int is taken as a string resource id and resolved against the view's context.
        textViewBinding.getRoot().setText(model.getStringResId());
    }

    public void bindWithPayloadList(InstrumentListItem.Header model, List<? extends Object> items) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, items);
    }
}
