/*
 * Binds a HomeCard.ContinueCard into an inflated CardImageTwoTextBinding card: the card's image
 * resource goes into the image view and its exercise name into the title view, and a tap is
 * forwarded to the EventHandler. binding is set only by createView, so createView must be called
 * before bindModel or bindEvents; until then each reader throws
 * UninitializedPropertyAccessException. The Object-typed ViewBinder overrides cast the model to
 * ContinueCard and delegate to the typed methods.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;

import app.binding2.CardImageTwoTextBinding;
import app.home.cards.HomeCard;

import presenter.ViewBinder;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewEvent;

import java.util.List;

public final class ItemHolder implements ViewBinder {
   private CardImageTwoTextBinding binding;

   /**
    * Unlike the fixed-text holders, both views come from the model, so rebinding the same view to
    * a different ContinueCard replaces both the image and the title.
    */
   public void bindContent(HomeCard.ContinueCard model) {
      Intrinsics.checkNotNullParameter(model, "model");
      CardImageTwoTextBinding current = this.binding;
      CardImageTwoTextBinding textBinding = null;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.imageView.setImageResource(model.getImageResId());
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
         textBinding = current;
      }

      // setText shows the exercise name as given; a null name leaves the title empty.
      textBinding.titleText.setText(model.getExerciseName());
   }

   public void bindClick(final HomeCard.ContinueCard model, final EventHandler handler) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(handler, "handler");
      CardImageTwoTextBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // The lambda captures model and handler, so each bindEvents call replaces the previous
      // listener with one for the current card.
      current.getRoot().setOnClickListener((view) -> {
         onRootClick(handler, model, this, view);
      });
   }

   /**
    * Sends ViewEvent.CLICK with the model and the binding's MaterialCardView root, reading
    * holder.binding when the tap happens rather than when the listener was set.
    */
   private static final void onRootClick(EventHandler handler, HomeCard.ContinueCard model, ItemHolder holder, View view) {
      ViewEvent event = ViewEvent.CLICK;
      CardImageTwoTextBinding holderBinding = holder.binding;
      if (holderBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         holderBinding = null;
      }

      MaterialCardView root = holderBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      handler.handle(event, model, root);
   }

   public void bindDefault(HomeCard.ContinueCard model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
   }

   public void bindDefaultWithPayloads(HomeCard.ContinueCard model, List payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }

   @Override
   public void bindItems(Object model, List payloads) {
      // A model that isn't a ContinueCard fails with ClassCastException at this cast, before any
      // default handling runs.
      this.bindDefaultWithPayloads((HomeCard.ContinueCard)model, payloads);
   }

   @Override
   public void bindCallbacks(Object model, ItemPayload payload) {
      this.bindDefault((HomeCard.ContinueCard)model, payload);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToParent is false, so parent only supplies layout parameters and the caller adds the
      // returned root.
      CardImageTwoTextBinding binding = CardImageTwoTextBinding.inflate(LayoutInflater.from(context), parent, false);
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
      this.bindContent((HomeCard.ContinueCard)model);
   }

   @Override
   public void bindEvents(Object model, EventHandler handler) {
      this.bindClick((HomeCard.ContinueCard)model, handler);
   }
}
