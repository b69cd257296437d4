/*
 * Maps home-screen models to integer view types, and view types back to ViewBinder instances, for
 * the presenter. getItemType tests the model's class with instanceof in a fixed order.
 * binderForType turns the number back into a binder: it asks the WireFactory passed to register
 * when one is set, and otherwise constructs the binder directly.
 */
package app.home2;

import app.home.HeaderItem;
import app.home.IndexedLabel;
import app.home.ScoreHomeItem;
import app.home.StatisticsValueItem;
import app.home.UnitStatisticsItem;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class EasyModeViewTypeFactory implements BindingResolver {
   private WireFactory factory;

   @Override
   public void register(WireFactory factory) {
      this.factory = factory;
   }

   @Override
   public int getItemType(Object model) {
      return this.viewTypeOf((IndexedLabel) model);
   }

   /**
    * Every branch reads the factory again, so a register call made later applies to binders
    * created after it.
    */
   @Override
   public ViewBinder binderForType(int viewType) {
      if (viewType == 0) {
         WireFactory factory = this.factory;
         if (factory == null) {
            return new EasyModeHomeViewHolder();
         }
         return factory.binderFor(EasyModeHomeViewHolder.class);
      }
      if (viewType == 1) {
         WireFactory factory = this.factory;
         if (factory == null) {
            return new TitleViewBinder();
         }
         return factory.binderFor(TitleViewBinder.class);
      }
      if (viewType == 2) {
         WireFactory factory = this.factory;
         if (factory == null) {
            return new ButtonViewHolder();
         }
         return factory.binderFor(ButtonViewHolder.class);
      }
      if (viewType == 3) {
         WireFactory factory = this.factory;
         if (factory == null) {
            return new EasyModeHomeCardBinder();
         }
         return factory.binderFor(EasyModeHomeCardBinder.class);
      }
      // Any number outside 0 to 4 throws here, and 4 falls through to SubtitleViewHolder.
      if (viewType != 4) {
         throw new IllegalStateException("Cannot wire model with view type: " + viewType);
      }
      WireFactory factory = this.factory;
      if (factory == null) {
         return new SubtitleViewHolder();
      }
      return factory.binderFor(SubtitleViewHolder.class);
   }

   /**
    * The first matching check wins when a model is an instance of more than one class. A null
    * model, or an IndexedLabel of none of these four classes, throws IllegalStateException;
    * getItemType throws ClassCastException first for a model that is not an IndexedLabel.
    */
   public int viewTypeOf(IndexedLabel model) {
      if (model instanceof ScoreHomeItem) {
         return 0;
      }
      if (model instanceof HeaderItem) {
         return 1;
      }
      if (model instanceof UnitStatisticsItem) {
         return 2;
      }
      if (!(model instanceof StatisticsValueItem)) {
         throw new IllegalStateException("Cannot detect model type for: " + model);
      }
      return 3;
   }
}
