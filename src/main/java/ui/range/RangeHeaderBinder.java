/*
 * Shows a RangeListItem.HeaderItem title in a TextOnlyAltBinding row. createView inflates and
 * keeps the binding that bindModel writes into, so it must be called first; events, callbacks and
 * payload updates go to the ViewBinder defaults.
 */
package ui.range;

import app.binding3.TextOnlyAltBinding;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraria.musiciankit.pearlets.pitchtrainers.range.RangeListItem;

import java.util.List;

public final class RangeHeaderBinder implements ViewBinder {
    private TextOnlyAltBinding binding;

    @Override
    public View createView(Context context, ViewGroup parent) {
        binding = TextOnlyAltBinding.inflate(LayoutInflater.from(context), parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindModel(Object item) {
        // Any model other than HeaderItem fails this cast; RangeTypeRouter sends only view type 0
        // here, which it assigns to HeaderItem.
        RangeListItem.HeaderItem model = (RangeListItem.HeaderItem) item;
        binding.text.setText(model.getTitle());
    }

    @Override
    public void bindEvents(Object model, EventHandler handler) {
        ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, handler);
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
