/*
 * Shows a HomeCard.ClefsCard as a CardImageTextBinding card whose text is a single fixed string
 * resource, and forwards taps on the card as click events carrying the model. createView stores
 * the inflated binding that bindContent, bindClick and the tap callback read, so it has to run
 * first; otherwise they throw UninitializedPropertyAccessException. The Object-typed overrides
 * cast to ClefsCard and delegate to the typed methods.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dashboard.StringResources;

import com.google.android.material.card.MaterialCardView;

import app.binding2.CardImageTextBinding;
import app.home.cards.HomeCard;

import presenter.ViewBinder;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewEvent;

import java.util.List;

public final class LabelHolder implements ViewBinder {
   private CardImageTextBinding binding;

   public void bindContent(HomeCard.ClefsCard model) {
      Intrinsics.checkNotNullParameter(model, "model");
      CardImageTextBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // setText with a resource id resolves the string itself. The model isn't read, so every
      // ClefsCard shows the same text, and the binding's image view isn't touched here.
      current.textView.setText(StringResources.clefs_card_text);
   }

   public void bindClick(final HomeCard.ClefsCard model, final EventHandler handler) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(handler, "handler");
      CardImageTextBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // setOnClickListener replaces any earlier listener, so rebinding to a new model retargets
      // the click.
      current.getRoot().setOnClickListener((view) -> {
         onRootClick(handler, model, this, view);
      });
   }

   /**
    * Reports ViewEvent.CLICK with the model and the binding's root, read when the tap happens.
    */
   private static final void onRootClick(EventHandler handler, HomeCard.ClefsCard model, LabelHolder holder, View view) {
      ViewEvent event = ViewEvent.CLICK;
      CardImageTextBinding holderBinding = holder.binding;
      if (holderBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         holderBinding = null;
      }

      MaterialCardView root = holderBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      handler.handle(event, model, root);
   }

   public void bindDefault(HomeCard.ClefsCard model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
   }

   public void bindDefaultWithPayloads(HomeCard.ClefsCard model, List payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }

   @Override
   public void bindItems(Object model, List payloads) {
      // A model that isn't a ClefsCard surfaces here as a ClassCastException.
      this.bindDefaultWithPayloads((HomeCard.ClefsCard)model, payloads);
   }

   @Override
   public void bindCallbacks(Object model, ItemPayload payload) {
      this.bindDefault((HomeCard.ClefsCard)model, payload);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Inflated unattached; the caller adds the returned MaterialCardView to parent.
      CardImageTextBinding binding = CardImageTextBinding.inflate(LayoutInflater.from(context), parent, false);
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
      this.bindContent((HomeCard.ClefsCard)model);
   }

   @Override
   public void bindEvents(Object model, EventHandler handler) {
      this.bindClick((HomeCard.ClefsCard)model, handler);
   }
}
