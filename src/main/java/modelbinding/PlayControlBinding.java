/*
 * Renders an intro model as the same button-bar row used for exercises but strips it down. Binding
 * clears the label and hides the icon button and divider. Only the first and second buttons get
 * click listeners, each forwarding the model to the event handler. createView must be called
 * before the other methods, which all read the binding it stores.
 */
package modelbinding;

import app.binding.ButtonBarBinding;
import app.lifecycle.AnimationsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class PlayControlBinding implements ViewBinder {
    private ButtonBarBinding binding;

    @Override
    public void bindModel(Object model) {
        // The model itself is not read; every intro model gets the same emptied label and hidden
        // views.
        resetViews((ItemModel.IntroModel) model);
    }

    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        attachClickListeners((ItemModel.IntroModel) model, eventHandler);
    }

    @NonNull
    @Override
    public View createView(@NonNull Context context, @NonNull ViewGroup parent) {
        binding = ButtonBarBinding.inflate(LayoutInflater.from(context), parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload payload) {
        bindPayload((ItemModel.IntroModel) model, payload);
    }

    @Override
    public void bindItems(Object model, List diffPayload) {
        bindPayloadList((ItemModel.IntroModel) model, diffPayload);
    }

    /**
     * The icon button receives no listener from this binder.
     */
    public void attachClickListeners(@NonNull ItemModel.IntroModel model, @NonNull EventHandler handler) {
        binding.secondButton.setOnClickListener(
            it -> {
            handler.handle(ViewEvent.CLICK, model, it);
        });
        binding.firstButton.setOnClickListener(
            it -> {
            handler.handle(ViewEvent.CLICK, model, it);
        });
    }

    public void bindPayload(ItemModel.IntroModel model, ItemPayload payload) {
        // Payload updates do nothing specific here and defer to the ViewBinder defaults.
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }

    public void resetViews(@NonNull ItemModel.IntroModel model) {
        binding.label.setText("");
        AnimationsKt.hide(binding.iconButton);
        AnimationsKt.hide(binding.divider);
    }

    public void bindPayloadList(ItemModel.IntroModel model, List payload) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payload);
    }

}
