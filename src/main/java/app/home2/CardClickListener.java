package app.home2;

import android.view.View;

import app.home.AbstractHomeItem;

import presenter.EventHandler;

/**
 * Forwards clicks to SubtitleViewHolder.dispatchClick. The model given to the constructor is
 * stored and passed to the handler as the model.
 */
public final class CardClickListener implements View.OnClickListener {
   public final EventHandler handler;
   public final SubtitleViewHolder holder;
   public final AbstractHomeItem model;

   public CardClickListener(EventHandler handler, AbstractHomeItem model, SubtitleViewHolder holder) {
      this.handler = handler;
      this.holder = holder;
      this.model = model;
   }

   @Override
   public final void onClick(View view) {
      SubtitleViewHolder.dispatchClick(this.handler, this.model, this.holder, view);
   }
}
