/*
 * Binds a StatisticsValueItem to an easy-mode home card. createView inflates the layout and stores
 * the EasyModeHomeItem it finds. bindModel then sets the title, image and progress on that stored
 * card, and bindEvents attaches a click listener that passes the card to the event handler.
 * createView must run first, because the other calls throw an uninitialized-property exception
 * while the card is unset. bindCallbacks and bindItems use the interface's no-op defaults.
 */
package app.home2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources9.LayoutIds;
import app.resources9.ViewIds;

import com.obraria.musiciankit.pearlets.garrator.view.EasyModeHomeItem;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import app.home.StatisticsValueItem;

import java.util.List;

public final class EasyModeHomeCardBinder implements ViewBinder {
   /**
    * This is set only by createView and stays null until then. Every later use checks it.
    */
   private EasyModeHomeItem card;

   // Forwards a click on the card to the handler; throws if the card was never created.
   private static final void onCardClicked(EventHandler handler, StatisticsValueItem model, EasyModeHomeCardBinder binder, View view) {
      ViewEvent event = ViewEvent.CLICK;
      EasyModeHomeItem current = binder.card;
      EasyModeHomeItem clicked = current;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
         clicked = null;
      }

      handler.handle(event, model, clicked);
   }

   @Override
   public void bindCallbacks(Object model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
   }

   @Override
   public void bindEvents(Object model, EventHandler handler) {
      // The unchecked cast makes a model of any other type fail here with ClassCastException.
      this.setClickListener((StatisticsValueItem) model, handler);
   }

   @Override
   public void bindItems(Object model, List<? extends Object> payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(parent, "parent");
      int layout = LayoutIds.easyModeHomeCard;
      View view = LayoutInflater.from(context).inflate(layout, parent, false);
      View cardView = view.findViewById(ViewIds.easyModeCard);
      // If the inflated layout has no view with this id, card is left null and later binds throw.
      this.card = (EasyModeHomeItem)cardView;
      Intrinsics.checkNotNullExpressionValue(view, "apply(...)");
      return view;
   }

   public void setClickListener(StatisticsValueItem model, EventHandler handler) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(handler, "handler");
      EasyModeHomeItem card = this.card;
      if(card == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
         card = null;
      }

      // Each call replaces the previous listener, so rebinding the same view does not stack
      // listeners.
      card.setOnClickListener(view -> {
         onCardClicked(handler, model, this, view);
      });
   }

   @Override
   public void bindModel(Object item) {
      StatisticsValueItem model = (StatisticsValueItem) item;
      Intrinsics.checkNotNullParameter(model, "model");
      EasyModeHomeItem card = this.card;
      EasyModeHomeItem card1 = card;
      if(card == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
         card1 = null;
      }

      card1.setTitle(model.getDisplayName());
      card1 = this.card;
      card = card1;
      if(card1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
         card = null;
      }

      // getValue is used as an image resource id. Progress is then reset to 0 on every bind.
      card.setImageResource(model.getValue());
      card = this.card;
      EasyModeHomeItem card2 = card;
      if(card == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
         card2 = null;
      }

      card2.setProgress(0.0F);
   }
}
