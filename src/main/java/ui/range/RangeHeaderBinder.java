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

/**
 * Header rows show only the title; handler and payload binding fall back to the ViewBinder
 * defaults.
 */
public final class RangeHeaderBinder implements ViewBinder<RangeListItem.HeaderItem> {
    private TextOnlyAltBinding binding;

    @Override
    public View createView(Context context, ViewGroup parent) {
        // This must run before bindModel, which writes into this binding.
        binding = TextOnlyAltBinding.inflate(LayoutInflater.from(context), parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindModel(RangeListItem.HeaderItem model) {
        binding.text.setText(model.getTitle());
    }

    @Override
    public void bindWithHandler(RangeListItem.HeaderItem model, EventHandler handler) {
        ViewBinder.DefaultImpls.bindWithHandler(this, model, handler);
    }

    @Override
    public void bindWithPayload(RangeListItem.HeaderItem model, ItemPayload payload) {
        ViewBinder.DefaultImpls.bindWithPayload(this, model, payload);
    }

    @Override
    public void bindWithPayloads(RangeListItem.HeaderItem model, List payloads) {
        ViewBinder.DefaultImpls.bindWithPayloads(this, model, payloads);
    }
}
