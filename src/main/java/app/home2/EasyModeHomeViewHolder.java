/*
 * Binds a ScoreHomeItem to an EasyModeHomeItem card and records, in the SharedPreferences file
 * flat-home-menu, which locked items have been tapped. createView inflates the layout and caches
 * the card and the preferences, so it must come before bind, setClickHandler or any click. bind
 * fills in the title, image, progress and soon flag, and for a locked item shows the new badge
 * until a tap is recorded. onCardClicked writes that record under a key built from the item's
 * score and then reports the click. Completed items are made non-clickable.
 */
package app.home2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.home.ScoreHomeItem;
import app.resources9.LayoutIds;
import app.resources9.ViewIds;

import com.obraria.musiciankit.pearlets.garrator.view.EasyModeHomeItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

public final class EasyModeHomeViewHolder implements ViewBinder {
   private EasyModeHomeItem card;
   private SharedPreferences prefs;

   /**
    * The key joins is-new-clicked- with the score, so score 12 stores true under
    * is-new-clicked-12, and the next bind of that item passes false to setNew. Unlocked items skip
    * the write and only report the click.
    */
   private static final void onCardClicked(ScoreHomeItem model, EasyModeHomeViewHolder holder, EventHandler handler, View view) {
      boolean locked = model.isLocked();
      EasyModeHomeItem item = null;
      if (locked) {
         SharedPreferences prefs = holder.prefs;
         if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            prefs = null;
         }

         // remember that this item was opened so the "new" badge is hidden
         prefs.edit().putBoolean("is-new-clicked-" + model.getScore(), true).apply();
      }

      ViewEvent event = ViewEvent.CLICK;
      EasyModeHomeItem card = holder.card;
      if (card == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
      } else {
         item = card;
      }

      // The handler receives the cached card, not the tapped view, as the view of the CLICK event.
      handler.handle(event, model, item);
   }

   @Override
   public void bindModel(Object item) {
      this.bind((ScoreHomeItem) item);
   }

   @Override
   public void bindEvents(Object item, EventHandler handler) {
      this.setClickHandler((ScoreHomeItem) item, handler);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(parent, "parent");
      int layout = LayoutIds.easyModeItem;
      View view = LayoutInflater.from(context).inflate(layout, parent, false);
      this.card = (EasyModeHomeItem) view.findViewById(ViewIds.card);
      // Mode 0 opens the file private to the app. Every holder opens the same file, so a tap
      // recorded by one instance is seen by any later bind.
      this.prefs = context.getSharedPreferences("flat-home-menu", 0);
      Intrinsics.checkNotNullExpressionValue(view, "apply(...)");
      return view;
   }

   @Override
   public void bindCallbacks(Object item, ItemPayload payload) {
      this.bindPayload((ScoreHomeItem) item, payload);
   }

   @Override
   public void bindItems(Object item, List payloads) {
      this.bindPayloads((ScoreHomeItem) item, payloads);
   }

   public void setClickHandler(ScoreHomeItem model, EventHandler handler) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(handler, "handler");
      // An incomplete item gets a clickable card with a fresh listener that captures this model. A
      // completed one has its listener removed and clicks turned off, so a recycled card cannot
      // report a stale model.
      boolean completed = model.isCompleted();
      View view = null;
      if (!completed) {
         View card = this.card;
         if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
            card = null;
         }

         card.setClickable(true);
         View clickTarget = this.card;
         if (clickTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
         } else {
            view = clickTarget;
         }

         EasyModeHomeViewHolder holder = this;
         view.setOnClickListener(clicked -> onCardClicked(model, holder, handler, clicked));
         return;
      }

      View card = this.card;
      if (card == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
         card = null;
      }

      card.setOnClickListener(null);
      View clickTarget = this.card;
      if (clickTarget == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
      } else {
         view = clickTarget;
      }

      // This must come after setOnClickListener, which marks the view clickable even for a null
      // listener. Swapping the two calls would leave completed cards clickable.
      view.setClickable(false);
   }

   public void bindPayload(ScoreHomeItem model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
   }

   public void bind(ScoreHomeItem model) {
      Intrinsics.checkNotNullParameter(model, "model");
      EasyModeHomeItem card = this.card;
      EasyModeHomeItem item = null;
      if (card == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
         card = null;
      }

      card.setTitle(model.getDisplayName());
      EasyModeHomeItem card1 = this.card;
      if (card1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
         card1 = null;
      }

      // GarraTorItemFactory passes the category's image resource in the maxScore slot.
      card1.setImageResource(model.getMaxScore());
      EasyModeHomeItem card2 = this.card;
      if (card2 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
         card2 = null;
      }

      Float progress = model.getProgress();
      // A null progress is drawn as 0.0F.
      card2.setProgress(progress != null ? progress.floatValue() : 0.0F);
      EasyModeHomeItem card3 = this.card;
      if (card3 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("card");
         card3 = null;
      }

      // isCompleted sets the soon state, the same flag that turns clicks off in setClickHandler.
      card3.setSoon(model.isCompleted());
      // setNew is called only for locked items, so an unlocked item leaves the card's new state as
      // it was.
      if (model.isLocked()) {
         SharedPreferences prefs = this.prefs;
         if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            prefs = null;
         }

         // A missing key reads as false, so an item never tapped gets isNew true.
         boolean isNew = !prefs.getBoolean("is-new-clicked-" + model.getScore(), false);
         EasyModeHomeItem card4 = this.card;
         if (card4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
         } else {
            item = card4;
         }

         item.setNew(isNew);
      }
   }

   public void bindPayloads(ScoreHomeItem model, List payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }
}
