/*
 * Shows an AbstractHomeItem as a row with an icon and a subtitle, and turns taps anywhere on the
 * row into CLICK events. createView inflates the layout and keeps the root view plus its icon and
 * subtitle children. setClickHandler puts a CardClickListener on that root; the listener calls
 * dispatchClick, which forwards to onItemClicked, which hands the handler the stored root.
 * createView therefore has to run before setClickHandler or any tap, or itemView is uninitialized
 * and Intrinsics throws.
 */
package app.home2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.AbstractHomeItem;
import app.resources9.LayoutIds;
import app.resources9.ViewIds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

public final class SubtitleViewHolder implements ViewBinder {
   private View itemView;
   private ImageView icon;
   private TextView subtitle;

   /**
    * This is public because CardClickListener is a separate class and cannot call the private
    * onItemClicked.
    */
   public static void dispatchClick(EventHandler handler, AbstractHomeItem model, SubtitleViewHolder holder, View view) {
      onItemClicked(handler, model, holder, view);
   }

   private static final void onItemClicked(EventHandler handler, AbstractHomeItem model, SubtitleViewHolder holder, View view) {
      ViewEvent event = ViewEvent.CLICK;
      View itemView = holder.itemView;
      if (itemView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("itemView");
         itemView = null;
      }

      // The handler receives the stored root view, not the view passed to the callback.
      handler.handle(event, model, itemView);
   }

   @Override
   public void bindModel(Object item) {
      this.bind((AbstractHomeItem) item);
   }

   @Override
   public void bindEvents(Object item, EventHandler handler) {
      this.setClickHandler((AbstractHomeItem) item, handler);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(parent, "parent");
      int layout = LayoutIds.subtitleItem;
      View view = LayoutInflater.from(context).inflate(layout, parent, false);
      this.icon = (ImageView) view.findViewById(ViewIds.icon);
      this.subtitle = (TextView) view.findViewById(ViewIds.subtitle);
      // Keeping the root lets setClickHandler and onItemClicked act on the whole row without
      // another lookup.
      this.itemView = view;
      Intrinsics.checkNotNullExpressionValue(view, "apply(...)");
      return view;
   }

   @Override
   public void bindCallbacks(Object item, ItemPayload payload) {
      this.bindPayload((AbstractHomeItem) item, payload);
   }

   @Override
   public void bindItems(Object item, List payloads) {
      this.bindPayloads((AbstractHomeItem) item, payloads);
   }

   public void setClickHandler(AbstractHomeItem model, EventHandler handler) {
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(handler, "handler");
      View itemView = this.itemView;
      if (itemView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("itemView");
         itemView = null;
      }

      // Each call creates a new listener that captures this model, replacing any earlier one on a
      // recycled row.
      itemView.setOnClickListener(new CardClickListener(handler, model, this));
   }

   public void bindPayload(AbstractHomeItem model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
   }

   public void bind(AbstractHomeItem model) {
      Intrinsics.checkNotNullParameter(model, "model");
      if (this.subtitle == null) {
         Intrinsics.throwUninitializedPropertyAccessException("subtitle");
      }

      throw null;
   }

   public void bindPayloads(AbstractHomeItem model, List payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }
}
