/*
 * Renders a HomeCard.AchievementsLeaderboardsCard as a CardIconTextBinding card with a fixed title
 * string and a chevron icon. Taps go to the EventHandler as ViewEvent.CLICK with the model and the
 * card root. The binding field links the steps: createView inflates and stores it, then bindModel
 * and bindEvents read it, and each throws UninitializedPropertyAccessException if createView
 * hasn't run. The Object-typed ViewBinder overrides cast to AchievementsLeaderboardsCard, so
 * another model type fails with ClassCastException.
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

public final class SectionHolder implements ViewBinder {
   /**
    * Shared by every bind method and the click callback; replaced each time createView runs.
    */
   private CardIconTextBinding binding;

   public void bindContent(HomeCard.AchievementsLeaderboardsCard model) {
      Intrinsics.checkNotNullParameter(model, "model");
      CardIconTextBinding current = this.binding;
      CardIconTextBinding iconBinding = null;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // The title string is fetched through the root view's resources with getString.
      current.textView.setText(current.getRoot().getResources().getString(StringResources.achievements_leaderboard_title));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
         iconBinding = current;
      }

      // Both views get fixed resources, so rebinding this view to another
      // AchievementsLeaderboardsCard changes only what the click reports.
      iconBinding.imageView.setImageResource(DrawableResources.chevron_right);
   }

   public void bindClick(final HomeCard.AchievementsLeaderboardsCard model, final EventHandler handler) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(handler, "handler");
      CardIconTextBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // The lambda keeps model and handler from this call; a later bindClick replaces the
      // listener.
      current.getRoot().setOnClickListener((view) -> {
         onRootClick(handler, model, this, view);
      });
   }

   /**
    * holder.binding is read when the tap happens, and its root is the view the listener was set
    * on.
    */
   private static final void onRootClick(EventHandler handler, HomeCard.AchievementsLeaderboardsCard model, SectionHolder holder, View view) {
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

   public void bindDefault(HomeCard.AchievementsLeaderboardsCard model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
   }

   /**
    * Payload lists are handed unchanged to ViewBinder.ViewBinderDefaults together with this holder
    * and the typed model.
    */
   public void bindDefaultWithPayloads(HomeCard.AchievementsLeaderboardsCard model, List payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }

   @Override
   public void bindItems(Object model, List payloads) {
      this.bindDefaultWithPayloads((HomeCard.AchievementsLeaderboardsCard)model, payloads);
   }

   @Override
   public void bindCallbacks(Object model, ItemPayload payload) {
      this.bindDefault((HomeCard.AchievementsLeaderboardsCard)model, payload);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToParent is false: parent only supplies layout parameters and the caller attaches
      // the returned root.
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
      this.bindContent((HomeCard.AchievementsLeaderboardsCard)model);
   }

   @Override
   public void bindEvents(Object model, EventHandler handler) {
      this.bindClick((HomeCard.AchievementsLeaderboardsCard)model, handler);
   }
}
