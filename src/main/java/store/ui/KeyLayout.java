/*
 * Builds a padded subhead TextView for a store section title and fills it from a SectionTitleItem;
 * the callback, event and item-payload hooks go to the ViewBinder no-op defaults.
 */
package store.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing2.SectionTitleItem;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import java.util.List;

/**
 * Shows a store section title (view type 0 of PurchaseViewFactory).
 */
public final class KeyLayout implements ViewBinder {
   /**
    * Set by createView and written by bindModel, so bindModel called before createView throws a
    * NullPointerException.
    */
   private TextView titleView;

   @Override
   public View createView(Context context, ViewGroup parent) {
      this.titleView = new TextView(context);
      // 16 dp in pixels, truncated: at density 2.75 this is 44 px. The bottom padding stays 0.
      int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
      this.titleView.setPadding(padding, padding, padding, 0);
      this.titleView.setTextAppearance(android.R.style.TextAppearance_Material_Subhead);
      return this.titleView;
   }

   @Override
   public void bindModel(Object model) {
      // Any model other than a SectionTitleItem fails this cast with a ClassCastException.
      this.titleView.setText(((SectionTitleItem) model).getTitle());
   }

   @Override
   public void bindCallbacks(Object model, ItemPayload itemPayload) {
      ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, itemPayload);
   }

   @Override
   public void bindEvents(Object model, EventHandler eventHandler) {
      ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, eventHandler);
   }

   @Override
   public void bindItems(Object model, List<? extends Object> payloads) {
      ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
   }
}
