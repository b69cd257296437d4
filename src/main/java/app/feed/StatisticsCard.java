/*
 * Binds a HomeCard.StatisticsCard model to the icon-and-text card layout, giving it a fixed
 * statistics title, icon and view tag. createView inflates the layout and stores the binding that
 * bindModel and bindEvents read later, so it must be called first. bindEvents puts a click
 * listener on the root that reports a CLICK event for the model through the handler, using the
 * root as the view. The callback and item hooks go to the ViewBinder defaults.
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
import app.dashboard.StringResources;
import app.home.cards.HomeCard;

import com.google.android.material.card.MaterialCardView;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class StatisticsCard implements ViewBinder {
    private CardIconTextBinding binding;

    /**
     * Reads the binding at click time and hands its root, not the listener's view argument, to the
     * handler along with the model captured by bindEvents.
     */
    private static final void onCardClick(EventHandler eventHandler, HomeCard.StatisticsCard statisticsCard, StatisticsCard statisticsCard2, View view) {
        ViewEvent viewEvent = ViewEvent.CLICK;
        CardIconTextBinding binding = statisticsCard2.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        MaterialCardView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        eventHandler.handle(viewEvent, statisticsCard, root);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching to parent; the binding is kept so that later bind calls reach
        // the same child views.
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
        // Any other model type fails at this cast; the title, icon and tag set below do not depend
        // on the model's contents, only on it being non-null.
        HomeCard.StatisticsCard statisticsCard = (HomeCard.StatisticsCard) model;
        Intrinsics.checkNotNullParameter(statisticsCard, "model");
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
        // The title is resolved through the root view's Resources, so it follows that view's
        // current configuration.
        String string = binding2.getRoot().getResources().getString(StringResources.statisticsTitle);
        textView.setText(string);
        CardIconTextBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.imageView.setImageResource(DrawableResources.statisticsIcon);
        CardIconTextBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            cardIconTextBinding = binding4;
        }
        // The same fixed tag goes on the root of every statistics card, on each bind.
        cardIconTextBinding.getRoot().setTag("statistics");
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload itemPayload) {
        HomeCard.StatisticsCard statisticsCard = (HomeCard.StatisticsCard) model;
        // The typed model and this binder are handed to the ViewBinder default for callbacks.
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, statisticsCard, itemPayload);
    }

    @Override
    public void bindItems(Object model, List<? extends Object> list) {
        HomeCard.StatisticsCard statisticsCard = (HomeCard.StatisticsCard) model;
        ViewBinder.ViewBinderDefaults.noopBindItems(this, statisticsCard, list);
    }

    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        HomeCard.StatisticsCard statisticsCard = (HomeCard.StatisticsCard) model;
        Intrinsics.checkNotNullParameter(statisticsCard, "model");
        Intrinsics.checkNotNullParameter(eventHandler, "handler");
        CardIconTextBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The lambda captures this model and handler; binding again replaces the listener, so a
        // click reports the latest model.
        binding.getRoot().setOnClickListener(view -> onCardClick(eventHandler, statisticsCard, this, view));
    }
}
