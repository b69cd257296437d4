package app.adapter;

import app.binding3.TextOnlyBinding;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ui.themes.RangePreset;

/**
 * Binder for the PresetAdapter rows (absent from the first commit; written for it): one PresetWrapper a
 * row, showing the preset's name and note range, selected when the wrapper is enabled (the current
 * preset). A click reports the wrapper to the adapter's click handler.
 */
public final class HighScores implements ViewBinder {
    private TextOnlyBinding binding;

    @Override
    public View createView(Context context, ViewGroup parent) {
        binding = TextOnlyBinding.inflate(LayoutInflater.from(context), parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindModel(Object item) {
        PresetWrapper model = (PresetWrapper) item;
        RangePreset preset = model.getPreset();
        String name = preset.name().charAt(0) + preset.name().substring(1).toLowerCase().replace('_', '-');
        binding.text.setText(name + " (" + preset.getLow().format(true) + " - " + preset.getHigh().format(true) + ")");
        binding.getRoot().setSelected(model.getEnabled());
    }

    @Override
    public void bindEvents(Object model, EventHandler handler) {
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
