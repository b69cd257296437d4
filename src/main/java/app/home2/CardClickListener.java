package app.home2;

import android.view.View;

import app.home.AbstractHomeItem;

import presenter.EventHandler;

/**
 * Forwards clicks to SubtitleViewHolder.dispatchClick. The model given to the constructor is not
 * stored, and the handler receives null as the model.
 */
public final class CardClickListener implements View.OnClickListener {
   public final EventHandler handler;
   public final SubtitleViewHolder holder;

   public CardClickListener(EventHandler handler, AbstractHomeItem model, SubtitleViewHolder holder) {
      this.handler = handler;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      SubtitleViewHolder.dispatchClick(this.handler, null, this.holder, view);
   }
}
