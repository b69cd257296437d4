/*
 * Binds the create-range row, which RangeTypeRouter assigns to CreateRangeItem: createView
 * inflates and keeps a TextOnlyBinding, bindModel changes nothing, and bindEvents makes the whole
 * row report a CLICK with its model to the handler.
 */
package ui.range;

import app.binding3.TextOnlyBinding;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraria.musiciankit.pearlets.pitchtrainers.range.RangeListItem;

import java.util.List;

public final class RangeOptionBinder implements ViewBinder {
    private TextOnlyBinding binding;

    @Override
    public View createView(Context context, ViewGroup parent) {
        // The binding must be stored before bindEvents, which reads it.
        binding = TextOnlyBinding.inflate(LayoutInflater.from(context), parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindModel(Object model) {
        // The row has fixed content; nothing depends on the model.
    }

    @Override
    public void bindEvents(Object model, EventHandler handler) {
        // setOnClickListener replaces any earlier listener, so a click reports the model from the
        // latest bindEvents call.
        binding.getRoot().setOnClickListener(view -> handler.handle(ViewEvent.CLICK, model, view));
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload payload) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }

    @Override
    public void bindItems(Object model, List payloads) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
    }
}
