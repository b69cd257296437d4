/*
 * Holds an event handler, a card model and the PlaceholderCard that bound it, and forwards each
 * click to PlaceholderCard.dispatchClick, which reports a CLICK event on that binder's card root.
 */
package app.feed;

import android.view.View;

import app.home.cards.HomeCard;

import presenter.EventHandler;

public final class CardClickListener implements View.OnClickListener {
    public final EventHandler handler;
    public final PlaceholderCard card;
    private final HomeCard.BaseCard baseCard;

    public CardClickListener(EventHandler eventHandler, HomeCard.BaseCard baseCard, PlaceholderCard placeholderCard) {
        this.handler = eventHandler;
        this.card = placeholderCard;
        this.baseCard = baseCard;
    }

    @Override
    public final void onClick(View view) {
        PlaceholderCard.dispatchClick(this.handler, this.baseCard, this.card, view);
    }
}
