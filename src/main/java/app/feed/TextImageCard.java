/*
 * Binds a HomeCard.SettingsCard model to the icon-and-text card layout and fills in a settings
 * title and icon that do not depend on the model's contents. createView must run before the other
 * methods, because it stores the inflated binding they read; a binding that is not yet set throws
 * UninitializedPropertyAccessException. Clicks on the card root become CLICK events for the model,
 * reported with the root view, and the callback and item hooks go to the ViewBinder defaults.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding2.CardIconTextBinding;
import app.dashboard.DrawableResources;
import app.home.cards.HomeCard;
import app.resourceids.StyleIds;

import com.google.android.material.card.MaterialCardView;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class TextImageCard implements ViewBinder {
    private CardIconTextBinding binding;

    /**
     * Runs when the root is clicked; the view it reports is the current binding's root rather than
     * the listener's argument.
     */
    private static final void onCardClick(EventHandler eventHandler, HomeCard.SettingsCard settingsCard, TextImageCard textImageCard, View view) {
        ViewEvent viewEvent = ViewEvent.CLICK;
        CardIconTextBinding binding = textImageCard.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        MaterialCardView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        eventHandler.handle(viewEvent, settingsCard, root);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated detached from parent; the stored binding lets bindModel and bindEvents reach
        // the title, icon and root.
        CardIconTextBinding inflate = CardIconTextBinding.inflate(LayoutInflater.from(context), parent, false);
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        MaterialCardView root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void bindModel(Object model) {
        // A model that is not a SettingsCard fails at this cast, while a null model passes the
        // cast and is rejected by the next check.
        HomeCard.SettingsCard settingsCard = (HomeCard.SettingsCard) model;
        Intrinsics.checkNotNullParameter(settingsCard, "model");
        CardIconTextBinding binding = this.binding;
        CardIconTextBinding cardIconTextBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        TextView textView = binding.textView;
        CardIconTextBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        // Unlike the statistics card, this title id comes from StyleIds, and no tag is put on the
        // root.
        String string = binding2.getRoot().getResources().getString(StyleIds.settingsTitle);
        textView.setText(string);
        CardIconTextBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            cardIconTextBinding = binding3;
        }
        // The icon id is fixed, so every settings card shows the same image.
        cardIconTextBinding.imageView.setImageResource(DrawableResources.settingsIcon);
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload itemPayload) {
        HomeCard.SettingsCard settingsCard = (HomeCard.SettingsCard) model;
        // Callbacks go to the ViewBinder default with this binder and the typed model.
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, settingsCard, itemPayload);
    }

    @Override
    public void bindItems(Object model, List<? extends Object> list) {
        HomeCard.SettingsCard settingsCard = (HomeCard.SettingsCard) model;
        ViewBinder.ViewBinderDefaults.noopBindItems(this, settingsCard, list);
    }

    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        HomeCard.SettingsCard settingsCard = (HomeCard.SettingsCard) model;
        Intrinsics.checkNotNullParameter(settingsCard, "model");
        Intrinsics.checkNotNullParameter(eventHandler, "handler");
        CardIconTextBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Binding again replaces the previous listener, so a click reports the most recently bound
        // model and handler.
        binding.getRoot().setOnClickListener(view -> onCardClick(eventHandler, settingsCard, this, view));
    }
}
