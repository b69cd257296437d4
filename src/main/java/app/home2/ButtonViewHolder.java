/*
 * Shows a UnitStatisticsItem as one button with a leading vector icon and the item's display name,
 * and reports taps to the presenter's EventHandler. createView inflates the layout and caches the
 * Button in the button field. bind, setClickHandler and the click callback all read that field, so
 * createView must run on the instance first; otherwise Intrinsics throws an uninitialized-property
 * exception. The untyped ViewBinder overrides cast the item and forward to the typed methods, and
 * the payload variants use the ViewBinderDefaults no-ops.
 */
package app.home2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.home.UnitStatisticsItem;
import app.resources9.DrawableIds;
import app.resources9.LayoutIds;
import app.resources9.ViewIds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

public final class ButtonViewHolder implements ViewBinder {
   private Button button;

   /**
    * Runs on a tap. The tapped view argument is not passed on: the handler receives CLICK, the
    * model captured in setClickHandler, and the cached button.
    */
   private static final void onButtonClicked(EventHandler handler, UnitStatisticsItem model, ButtonViewHolder holder, View view) {
      ViewEvent event = ViewEvent.CLICK;
      Button button = holder.button;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("button");
         button = null;
      }

      handler.handle(event, model, button);
   }

   @Override
   public void bindModel(Object item) {
      this.bind((UnitStatisticsItem) item);
   }

   @Override
   public void bindEvents(Object item, EventHandler handler) {
      this.setClickHandler((UnitStatisticsItem) item, handler);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(parent, "parent");
      int layout = LayoutIds.buttonItem;
      // Passing false attaches nothing to parent, which only supplies layout params, so attaching
      // the view is left to the caller.
      View view = LayoutInflater.from(context).inflate(layout, parent, false);
      this.button = (Button) view.findViewById(ViewIds.button);
      Intrinsics.checkNotNullExpressionValue(view, "apply(...)");
      return view;
   }

   @Override
   public void bindCallbacks(Object item, ItemPayload payload) {
      this.bindPayload((UnitStatisticsItem) item, payload);
   }

   @Override
   public void bindItems(Object item, List payloads) {
      this.bindPayloads((UnitStatisticsItem) item, payloads);
   }

   public void setClickHandler(UnitStatisticsItem model, EventHandler handler) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(handler, "handler");
      View button = this.button;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("button");
         button = null;
      }

      ButtonViewHolder holder = this;
      // Each call replaces the earlier listener, so a recycled button reports only the model bound
      // last.
      button.setOnClickListener(clicked -> onButtonClicked(handler, model, holder, clicked));
   }

   public void bindPayload(UnitStatisticsItem model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
   }

   public void bind(UnitStatisticsItem model) {
      Intrinsics.checkNotNullParameter(model, "model");
      View button = this.button;
      TextView view = null;
      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("button");
         button = null;
      }

      // The icon is rebuilt from DrawableIds.buttonIcon on every bind, from the button's own
      // resources and with no theme.
      VectorDrawableCompat icon = VectorDrawableCompat.create(button.getResources(), DrawableIds.buttonIcon, null);
      TextView button1 = this.button;
      if (button1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("button");
         button1 = null;
      }

      // Intrinsic bounds size the icon from the drawable itself in the start slot, and the other
      // three slots are cleared.
      button1.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
      TextView button2 = this.button;
      if (button2 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("button");
      } else {
         view = button2;
      }

      // Setting the text on every bind overwrites any label a recycled view kept from an earlier
      // item.
      view.setText(model.getDisplayName());
   }

   public void bindPayloads(UnitStatisticsItem model, List payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }
}
