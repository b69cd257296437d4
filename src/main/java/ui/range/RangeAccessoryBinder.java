/*
 * Binds a RangeListItem.RangeItem to an ImageRadioBinding row of caption, radio button and image
 * button. createView stores the binding that every other call reads, so it must run first.
 * bindModel shows the image button only for custom and screen-limited ranges, each with its own
 * icon; bindItems refreshes just the checked state.
 */
package ui.range;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding3.ImageRadioBinding;
import app.domain.InstrumentRange;
import app.lifecycle.AnimationsKt;
import app.permission.DrawableResIdsTwo;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import com.obraria.musiciankit.pearlets.pitchtrainers.range.RangeListItem;

import java.util.List;

public final class RangeAccessoryBinder implements ViewBinder {
    private ImageRadioBinding binding;

    @Override
    public View createView(Context context, ViewGroup parent) {
        binding = ImageRadioBinding.inflate(LayoutInflater.from(context), parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindModel(Object item) {
        RangeListItem.RangeItem model = (RangeListItem.RangeItem) item;
        binding.caption.setText(model.getTitle());
        binding.radioButton.setChecked(model.isSelected());
        // Every branch sets visibility, so a view bound again to another kind of range does not
        // keep the previous state.
        if (model.getRange() instanceof InstrumentRange.Custom) {
            AnimationsKt.show(binding.imageButton);
            binding.imageButton.setImageResource(DrawableResIdsTwo.IMAGE_SECOND);
        } else if (model.getRange() instanceof InstrumentRange.ScreenLimited) {
            AnimationsKt.show(binding.imageButton);
            binding.imageButton.setImageResource(DrawableResIdsTwo.IMAGE_FIRST);
        } else {
            AnimationsKt.hide(binding.imageButton);
        }
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload payload) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }

    @Override
    public void bindItems(Object model, List payloads) {
        // Payload contents are ignored; selection is re-read from the model without touching
        // caption or icon.
        binding.radioButton.setChecked(((RangeListItem.RangeItem) model).isSelected());
    }

    @Override
    public void bindEvents(Object model, EventHandler handler) {
        // Both listeners send the same CLICK event and model, so a handler can tell them apart
        // only by the view argument.
        binding.getRoot().setOnClickListener(view -> handler.handle(ViewEvent.CLICK, model, view));
        binding.imageButton.setOnClickListener(view -> handler.handle(ViewEvent.CLICK, model, view));
    }
}
