/*
 * Binds a HomeCard.BaseCard model to an icon-and-text card layout. createView inflates the layout
 * and stores its binding in a field that every other method reads, so createView must run first;
 * reading the binding before then throws UninitializedPropertyAccessException. bindClickHandlers
 * installs a CardClickListener, which routes clicks back through dispatchClick into onCardClick,
 * and onCardClick reports a CLICK event for the model on the card's root view. The payload hooks
 * go to the ViewBinder defaults.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding2.CardIconTextBinding;
import app.home.cards.HomeCard;

import com.google.android.material.card.MaterialCardView;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class PlaceholderCard implements ViewBinder {
    private CardIconTextBinding binding;

    /**
     * Static entry point for CardClickListener, which cannot reach the private onCardClick; it
     * forwards its arguments unchanged.
     */
    public static void dispatchClick(EventHandler eventHandler, HomeCard.BaseCard baseCard, PlaceholderCard placeholderCard, View view) {
        onCardClick(eventHandler, baseCard, placeholderCard, view);
    }

    /**
     * Reads the binding when the click happens and reports its root as the event view, together
     * with the model captured when the listener was installed.
     */
    private static final void onCardClick(EventHandler eventHandler, HomeCard.BaseCard baseCard, PlaceholderCard placeholderCard, View view) {
        ViewEvent viewEvent = ViewEvent.CLICK;
        CardIconTextBinding binding = placeholderCard.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        MaterialCardView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        eventHandler.handle(viewEvent, baseCard, root);
    }

    @Override
    public void bindModel(Object model) {
        bindModel((HomeCard.BaseCard) model);
    }

    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        bindClickHandlers((HomeCard.BaseCard) model, eventHandler);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToParent false, so the parent only supplies layout parameters and
        // the returned root is not yet added to it.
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
    public void bindCallbacks(Object model, ItemPayload itemPayload) {
        bindPayload((HomeCard.BaseCard) model, itemPayload);
    }

    @Override
    public void bindItems(Object model, List list) {
        bindPayloadChanges((HomeCard.BaseCard) model, list);
    }

    /**
     * A new listener replaces any earlier one on the root, so a click reports the most recently
     * bound model and handler.
     */
    public void bindClickHandlers(HomeCard.BaseCard baseCard, EventHandler eventHandler) {
        Intrinsics.checkNotNullParameter(baseCard, "model");
        Intrinsics.checkNotNullParameter(eventHandler, "handler");
        CardIconTextBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.getRoot().setOnClickListener(new CardClickListener(eventHandler, baseCard, this));
    }

    public void bindPayload(HomeCard.BaseCard baseCard, ItemPayload itemPayload) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, baseCard, itemPayload);
    }

    /**
     * The model is null-checked before the binding, so a null model fails with the model error
     * even if createView has not run.
     */
    public void bindModel(HomeCard.BaseCard baseCard) {
        Intrinsics.checkNotNullParameter(baseCard, "model");
        CardIconTextBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        TextView textView = binding.textView;
        // always ends in a NullPointerException
        throw null;
    }

    public void bindPayloadChanges(HomeCard.BaseCard baseCard, List<? extends Object> list) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, baseCard, list);
    }
}
