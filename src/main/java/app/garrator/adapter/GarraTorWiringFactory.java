/*
 * Maps statistics card models to numeric view types, and view types to the binders that draw them,
 * so each card type gets a matching binder. getItemType casts the item to CardModel and asks
 * viewTypeOf for its number, and binderForType turns that number back into a binder. The two
 * mappings must stay in step: 0 is CategorySummaryCard with StatisticsItemBinder, 1 is
 * ProgressLevelCard with SuccessRateBinder, and 2 is WeakestUnitsCardModel with
 * PracticeCardBinder.
 */
package app.garrator.adapter;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

import stats.CardModel;
import stats.CategorySummaryCard;
import stats.ProgressLevelCard;
import stats.WeakestUnitsCardModel;

public class GarraTorWiringFactory implements BindingResolver {
  /**
   * Stays null until register is called, and until then binderForType builds binders with new
   * instead.
   */
  private WireFactory injector;

  @Override
  public void register(WireFactory wireFactory) {
    injector=wireFactory;
  }

  @Override
  public int getItemType(Object model) {
    return viewTypeOf((CardModel) model);
  }

  @Override
  public ViewBinder binderForType(int viewType) {
    WireFactory factory;

    ViewBinder binder;
    switch (viewType) {
      case 0:
        factory = this.injector;
        if (factory == null) {
          binder = (ViewBinder)(new StatisticsItemBinder());
        } else {
          binder = (ViewBinder)factory.binderFor(StatisticsItemBinder.class);
        }

        return binder;
      case 1:
        factory = this.injector;
        if (factory == null) {
          binder = (ViewBinder)(new SuccessRateBinder());
        } else {
          binder = (ViewBinder)factory.binderFor(SuccessRateBinder.class);
        }

        return binder;
      case 2:
        factory = this.injector;
        if (factory == null) {
          binder = (ViewBinder)(new PracticeCardBinder());
        } else {
          binder = (ViewBinder)factory.binderFor(PracticeCardBinder.class);
        }

        return binder;
      default:
        throw new IllegalStateException("Cannot wire model with view type: " + viewType);
    }
  }

  public int viewTypeOf(CardModel model) {
    if (model instanceof CategorySummaryCard) {
      return 0;
    } else if (model instanceof ProgressLevelCard) {
      return 1;
    } else if (model instanceof WeakestUnitsCardModel) {
      return 2;
    } else {
      // Any other CardModel, or null, fails here rather than getting a wrong layout.
      throw new IllegalStateException("Cannot detect model type for: " + model);
    }
  }
}
