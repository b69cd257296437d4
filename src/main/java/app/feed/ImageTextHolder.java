/*
 * Inflates and fills one home-feed card for a HomeCard.GuidedCoursesCard, showing a fixed text and
 * icon, and forwards taps on it as click events. createView must run first: it inflates a
 * CardIconTextBinding and stores it in binding. bindContent, bindClick and the click callback all
 * read that field, and each throws UninitializedPropertyAccessException while it is still unset.
 * The untyped ViewBinder methods cast the Object model to GuidedCoursesCard and pass it to the
 * typed methods, so a model of another type fails there with ClassCastException.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dashboard.DrawableResources;
import app.dashboard.StringResources;

import com.google.android.material.card.MaterialCardView;

import app.binding2.CardIconTextBinding;
import app.home.cards.HomeCard;

import presenter.ViewBinder;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewEvent;

import java.util.List;

public final class ImageTextHolder implements ViewBinder {
   /**
    * Set only by createView and replaced each time it runs; null until then, which every reader
    * checks before use.
    */
   private CardIconTextBinding binding;

   public void bindContent(HomeCard.GuidedCoursesCard model) {
      Intrinsics.checkNotNullParameter(model, "model");
      CardIconTextBinding current = this.binding;
      CardIconTextBinding iconBinding = null;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // The text and icon are fixed resources and nothing is read from model, so every
      // GuidedCoursesCard renders the same; getString resolves through the root view's resources.
      current.textView.setText(current.getRoot().getResources().getString(StringResources.course_title));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
         iconBinding = current;
      }

      iconBinding.imageView.setImageResource(DrawableResources.school);
   }

   public void bindClick(final HomeCard.GuidedCoursesCard model, final EventHandler handler) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(handler, "handler");
      CardIconTextBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // The lambda keeps model and handler from this call, and setOnClickListener replaces any
      // earlier listener, so a later bindEvents retargets the click to the newer model.
      current.getRoot().setOnClickListener((view) -> {
         onRootClick(handler, model, this, view);
      });
   }

   /**
    * Reports the tap as ViewEvent.CLICK with the card model and the binding's root card, which is
    * the view the listener sits on; binding is read when the tap happens.
    */
   private static final void onRootClick(EventHandler handler, HomeCard.GuidedCoursesCard model, ImageTextHolder holder, View view) {
      ViewEvent event = ViewEvent.CLICK;
      CardIconTextBinding holderBinding = holder.binding;
      if (holderBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         holderBinding = null;
      }

      MaterialCardView root = holderBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      handler.handle(event, model, root);
   }

   /**
    * Hands the call to ViewBinder.ViewBinderDefaults with this holder and the typed model; this
    * holder adds nothing of its own for callbacks or payload updates.
    */
   public void bindDefault(HomeCard.GuidedCoursesCard model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
   }

   public void bindDefaultWithPayloads(HomeCard.GuidedCoursesCard model, List payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }

   @Override
   public void bindItems(Object model, List payloads) {
      this.bindDefaultWithPayloads((HomeCard.GuidedCoursesCard)model, payloads);
   }

   @Override
   public void bindCallbacks(Object model, ItemPayload payload) {
      this.bindDefault((HomeCard.GuidedCoursesCard)model, payload);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Inflated with attachToParent false, so parent only supplies layout parameters and the
      // caller decides when the returned root is added.
      CardIconTextBinding binding = CardIconTextBinding.inflate(LayoutInflater.from(context), parent, false);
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
      this.bindContent((HomeCard.GuidedCoursesCard)model);
   }

   @Override
   public void bindEvents(Object model, EventHandler handler) {
      this.bindClick((HomeCard.GuidedCoursesCard)model, handler);
   }
}
