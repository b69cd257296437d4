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

public final class RangeAccessoryBinder implements ViewBinder<RangeListItem.RangeItem> {
    private ImageRadioBinding binding;

    @Override
    public View createView(Context context, ViewGroup parent) {
        binding = ImageRadioBinding.inflate(LayoutInflater.from(context), parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindModel(RangeListItem.RangeItem model) {
        binding.caption.setText(model.getTitle());
        binding.radioButton.setChecked(model.isSelected());
        // Custom and Locked ranges show the accessory with different images; every other range
        // hides it, which also resets a reused row.
        if (model.getRange() instanceof InstrumentRange.Custom) {
            AnimationsKt.show(binding.accessoryButton);
            binding.accessoryButton.setImageResource(DrawableResIdsTwo.IMAGE_SECOND);
        } else if (model.getRange() instanceof InstrumentRange.Locked) {
            AnimationsKt.show(binding.accessoryButton);
            binding.accessoryButton.setImageResource(DrawableResIdsTwo.IMAGE_FIRST);
        } else {
            AnimationsKt.hide(binding.accessoryButton);
        }
    }

    @Override
    public void bindWithPayload(RangeListItem.RangeItem model, ItemPayload payload) {
        ViewBinder.DefaultImpls.bindWithPayload(this, model, payload);
    }

    @Override
    public void bindWithPayloads(RangeListItem.RangeItem model, List payloads) {
        // Any payload refreshes only the checked state; title and accessory changes need a full
        // bindModel.
        binding.radioButton.setChecked(model.isSelected());
    }

    @Override
    public void bindWithHandler(RangeListItem.RangeItem model, EventHandler handler) {
        // The row and the accessory both send CLICK with the same model; only the view argument
        // tells them apart.
        binding.getRoot().setOnClickListener(view -> handler.handle(ViewEvent.CLICK, model, view));
        binding.accessoryButton.setOnClickListener(view -> handler.handle(ViewEvent.CLICK, model, view));
    }
}
