/*
 * Binds a HomeCard.ExercisesCard into a single-text card: the text comes from the model, and the
 * card type picks a top icon and its tint color. bindContent sets the text, clears the view tag,
 * then switches on getCardType and calls styleLabel, which places the icon and tints it through
 * resolveTint. All of these read binding, which only createView sets, so createView must come
 * first or they throw UninitializedPropertyAccessException. Taps go to the EventHandler as
 * ViewEvent.CLICK with the model and the card root.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.dashboard.ColorResources;
import app.dashboard.DrawableResources;

import com.google.android.material.card.MaterialCardView;

import app.binding2.CardTextBinding;
import app.home.cards.HomeCard;

import presenter.ViewBinder;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewEvent;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class TrainingModeHolder implements ViewBinder {
   private CardTextBinding binding;

   /**
    * Turns a color resource into a one-color ColorStateList, so the tint is the same in every view
    * state. The color is read from the root view's resources with a null theme, so no theme is
    * applied when resolving it.
    */
   private final ColorStateList resolveTint(int colorResId) {
      CardTextBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      ColorStateList tint = ColorStateList.valueOf(ResourcesCompat.getColor(current.getRoot().getResources(), colorResId, null));
      Intrinsics.checkNotNullExpressionValue(tint, "valueOf(...)");
      return tint;
   }

   /**
    * The four drawable arguments are start, top, end and bottom, where 0 means none. Only a top
    * icon is drawn, and any start, end or bottom drawable is removed. Intrinsic bounds size the
    * icon from the drawable itself.
    */
   private final void styleLabel(TextView label, int iconRes, int colorResId) {
      TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(label, 0, iconRes, 0, 0);
      TextViewCompat.setCompoundDrawableTintList(label, this.resolveTint(colorResId));
   }

   public void bindContent(HomeCard.ExercisesCard model) {
      Intrinsics.checkNotNullParameter(model, "model");
      CardTextBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      TextView label = current.textView;
      label.setText(model.getText());
      label.setTag(null);
      HomeCard.ExercisesCard.ExerciseType cardType = model.getCardType();
      // Each branch returns right after styling. An ExerciseType constant not listed here reaches
      // default and throws NoWhenBranchMatchedException, so every type needs its own case.
      switch (cardType) {
         case AlleVik:
            // checkNotNull throws NullPointerException if the binding has no textView, before
            // styleLabel touches it.
            Intrinsics.checkNotNull(label);
            this.styleLabel(label, DrawableResources.magic_button, ColorResources.evmcSoft);
            return;
         case RhythmTraining:
            Intrinsics.checkNotNull(label);
            this.styleLabel(label, DrawableResources.rhythm_training, ColorResources.rhythmTraining);
            return;
         case Drills:
            Intrinsics.checkNotNull(label);
            this.styleLabel(label, DrawableResources.target, ColorResources.dailyCardCow);
            // Only the Drills label gets a tag; it is cleared above for the other types.
            label.setTag("drills");
            return;
         case Theory:
            Intrinsics.checkNotNull(label);
            this.styleLabel(label, DrawableResources.theory, ColorResources.theory);
            return;
         default:
            throw new NoWhenBranchMatchedException();
      }
   }

   public void bindClick(final HomeCard.ExercisesCard model, final EventHandler handler) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(handler, "handler");
      CardTextBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // setOnClickListener replaces any earlier listener, so each bindEvents retargets the click
      // to the current model and handler.
      current.getRoot().setOnClickListener((view) -> {
         onRootClick(handler, model, this, view);
      });
   }

   /**
    * binding is read when the tap happens, and its root is the card the listener is on.
    */
   private static final void onRootClick(EventHandler handler, HomeCard.ExercisesCard model, TrainingModeHolder holder, View view) {
      ViewEvent event = ViewEvent.CLICK;
      CardTextBinding holderBinding = holder.binding;
      if (holderBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         holderBinding = null;
      }

      MaterialCardView root = holderBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      handler.handle(event, model, root);
   }

   public void bindDefault(HomeCard.ExercisesCard model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
   }

   public void bindDefaultWithPayloads(HomeCard.ExercisesCard model, List payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }

   @Override
   public void bindItems(Object model, List payloads) {
      // Both default hooks receive this holder and the model cast to ExercisesCard; other model
      // types fail here with ClassCastException.
      this.bindDefaultWithPayloads((HomeCard.ExercisesCard)model, payloads);
   }

   @Override
   public void bindCallbacks(Object model, ItemPayload payload) {
      this.bindDefault((HomeCard.ExercisesCard)model, payload);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Inflated unattached; parent only supplies layout parameters and the caller adds the
      // returned root.
      CardTextBinding binding = CardTextBinding.inflate(LayoutInflater.from(context), parent, false);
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
      this.bindContent((HomeCard.ExercisesCard)model);
   }

   @Override
   public void bindEvents(Object model, EventHandler handler) {
      this.bindClick((HomeCard.ExercisesCard)model, handler);
   }
}
