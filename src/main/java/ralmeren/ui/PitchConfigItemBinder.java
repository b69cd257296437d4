/*
 * Binds a single-line list item with a label and a value to an inflated ValueLabelBinding.
 * createView inflates the view and stores the binding that every later bind call reads, so it must
 * run before bindModel or bindEvents. Items arrive as Object and are cast to
 * RalmeRenListItem.SingleLineItem, and any other type throws ClassCastException. Root clicks reach
 * the handler as ViewEvent.CLICK with the item and view, while callback and payload binding go to
 * ViewBinder's no-op defaults.
 */
package ralmeren.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenListItem;

import app.binding3.ValueLabelBinding;

import java.util.List;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

public final class PitchConfigItemBinder implements ViewBinder {

   /**
    * Replaced on each createView, so one binder serves one inflated view.
    */
   private ValueLabelBinding binding;

   private static final void onRootClick(EventHandler handler, RalmeRenListItem.SingleLineItem model, View it) {
      ViewEvent event;
      event = ViewEvent.CLICK;
      handler.handle(event, model, it);
   }

   @Override
   public void bindModel(Object item) {
      this.bindText((RalmeRenListItem.SingleLineItem)item);
   }

   @Override
   public void bindEvents(Object item, EventHandler handler) {
      this.setClickHandler((RalmeRenListItem.SingleLineItem)item, handler);
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      ValueLabelBinding inflated = ValueLabelBinding.inflate(LayoutInflater.from(context), parent, false);
      this.binding = inflated;

      return inflated.getRoot();
   }

   @Override
   public void bindCallbacks(Object item, ItemPayload payload) {
      this.bindStateModel((RalmeRenListItem.SingleLineItem)item, payload);
   }

   @Override
   public void bindItems(Object item, List items) {
      this.bindPayloadsModel((RalmeRenListItem.SingleLineItem)item, items);
   }

   /**
    * setOnClickListener replaces any earlier listener, so the click always carries the model bound
    * most recently.
    */
   public void setClickHandler(final RalmeRenListItem.SingleLineItem model, final EventHandler handler) {
      this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            PitchConfigItemBinder.onRootClick(handler, model, it);
         }
      });
   }

   public void bindStateModel(RalmeRenListItem.SingleLineItem model, ItemPayload payload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
   }

   public void bindText(RalmeRenListItem.SingleLineItem model) {
      this.binding.label.setText(model.getLabel());
      this.binding.value.setText(model.getValue());
   }

   public void bindPayloadsModel(RalmeRenListItem.SingleLineItem model, List payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }
}
