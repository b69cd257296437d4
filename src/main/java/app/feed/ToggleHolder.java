/*
 * Binds a HomeCard.PelleRelCard into a CardBinding whose title and subtitle are chosen by whether
 * the card is completed, and forwards taps to the EventHandler as ViewEvent.CLICK. createView
 * inflates and stores the binding, which bindContent and bindClick then read; both throw
 * UninitializedPropertyAccessException if createView hasn't run. The untyped ViewBinder overrides
 * cast the model to PelleRelCard and delegate to the typed methods.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dashboard.StringResources;

import com.google.android.material.card.MaterialCardView;

import app.binding2.CardBinding;
import app.home.cards.HomeCard;

import presenter.ViewBinder;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewEvent;

import java.util.List;

public final class ToggleHolder implements ViewBinder {
   private CardBinding binding;

   public void bindContent(HomeCard.PelleRelCard model) {
      Intrinsics.checkNotNullParameter(model, "model");
      CardBinding current;
      // isCompleted selects one of two string pairs: true shows the completed title and subtitle,
      // false shows the regular card title and subtitle. Both branches set both views, so
      // rebinding after the state flips overwrites both texts.
      if (model.isCompleted()) {
         current = this.binding;
         CardBinding completedBinding = null;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         // In both branches the subtitle is set before the title, and each setText resolves a
         // string resource id.
         current.subtitleText.setText(StringResources.daily_exercises_completed_text);
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         } else {
            completedBinding = current;
         }

         completedBinding.titleText.setText(StringResources.daily_exercises_completed_title);
      } else {
         current = this.binding;
         CardBinding pendingBinding = null;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.subtitleText.setText(StringResources.daily_exercises_card_text);
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         } else {
            pendingBinding = current;
         }

         pendingBinding.titleText.setText(StringResources.daily_exercises_card_title);
      }

   }

   public void bindClick(final HomeCard.PelleRelCard model, final EventHandler handler) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(handler, "handler");
      CardBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // The lambda captures only handler and model; a later bindClick replaces the listener.
      current.getRoot().setOnClickListener((view) -> {
         onRootClick(handler, model, view);
      });
   }

   /**
    * Unlike the holders that read binding at tap time, this passes the clicked view itself. That
    * view is the root the listener was set on, so the click doesn't depend on binding.
    */
   private static final void onRootClick(EventHandler handler, HomeCard.PelleRelCard model, View view) {
      ViewEvent event = ViewEvent.CLICK;
      // checkNotNull throws NullPointerException if a null view arrives, before the handler runs.
      Intrinsics.checkNotNull(view);
      handler.handle(event, model, view);
   }

   public void bindDefault(HomeCard.PelleRelCard model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
   }

   public void bindDefaultWithPayloads(HomeCard.PelleRelCard model, List payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }

   /**
    * A model that is not a PelleRelCard throws ClassCastException here.
    */
   @Override
   public void bindItems(Object model, List payloads) {
      this.bindDefaultWithPayloads((HomeCard.PelleRelCard)model, payloads);
   }

   @Override
   public void bindCallbacks(Object model, ItemPayload payload) {
      // Like bindItems, this cast rejects any model that isn't a PelleRelCard.
      this.bindDefault((HomeCard.PelleRelCard)model, payload);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Inflated with attachToParent false, so the caller adds the returned root to parent.
      CardBinding binding = CardBinding.inflate(LayoutInflater.from(context), parent, false);
      this.binding = binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding = null;
      }

      MaterialCardView root = binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public void bindModel(Object model) {
      this.bindContent((HomeCard.PelleRelCard)model);
   }

   @Override
   public void bindEvents(Object model, EventHandler handler) {
      this.bindClick((HomeCard.PelleRelCard)model, handler);
   }
}
