/*
 * Maps list items to view types, and view types to binders. Section titles are type 0 and use a
 * KeyLayout binder; product items are type 1 and use a PurchaseItemBinder; anything else throws
 * IllegalStateException. After register supplies a WireFactory, binders are fetched from it by
 * class. Until then, each call constructs a new binder.
 */
package store.ui;

import app.billing2.ListItem;
import app.billing2.ProductDetailsItem;
import app.billing2.SectionTitleItem;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class PurchaseViewFactory implements BindingResolver {
   private WireFactory registry;

   @Override
   public ViewBinder binderForType(int viewType) {
      ViewBinder binder;
      if (viewType != 0) {
         if (viewType != 1) {
            throw new IllegalStateException("Cannot wire model with view type: " + viewType);
         }

         WireFactory registry = this.registry;
         if (registry != null) {
            binder = registry.binderFor(PurchaseItemBinder.class);
         } else {
            binder = new PurchaseItemBinder();
         }
      } else {
         WireFactory registry = this.registry;
         if (registry != null) {
            binder = registry.binderFor(KeyLayout.class);
         } else {
            binder = new KeyLayout();
         }
      }

      return binder;
   }

   /**
    * Checks SectionTitleItem first; a null item matches neither type and throws.
    */
   public int detectViewType(ListItem item) {
      int viewType = 0;
      if (!(item instanceof SectionTitleItem)) {
         if (!(item instanceof ProductDetailsItem)) {
            throw new IllegalStateException("Cannot detect model type for: " + item);
         }

         viewType = 1;
      }

      return viewType;
   }

   @Override
   public int getItemType(Object item) {
      return this.detectViewType((ListItem)item);
   }

   @Override
   public void register(WireFactory registry) {
      // From now on, binderForType asks this registry for binders instead of constructing them.
      this.registry = registry;
   }
}
