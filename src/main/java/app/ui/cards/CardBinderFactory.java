/*
 * Lets a list show AchievementSummary items on three kinds of cards. typeOf maps each summary
 * subclass to a view-type number: Loading is 0, Enabled is 1 and Progress is 2. binderForType maps
 * that number back to a card binder. When register has supplied a WireFactory, binders come from
 * it. Otherwise a new binder is constructed directly.
 */
package app.ui.cards;

import achievements.summary.AchievementSummary;
import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class CardBinderFactory implements BindingResolver {

  /**
   * Null until register is called. binderForType checks it on every call, so binders can be
   * requested before registration.
   */
  private WireFactory binderProvider;

  @Override
  public void register(WireFactory wireFactory) {
    binderProvider = wireFactory;
  }

  @Override
  public int getItemType(Object model) {
    // Casts without checking, so a model that is not an AchievementSummary throws
    // ClassCastException.
    return typeOf((AchievementSummary) model);
  }

  @Override
  public ViewBinder binderForType(int viewType) {
    if (viewType == 0) {
      WireFactory viewBinders = binderProvider;
      if (viewBinders == null) {
        return new PlaceholderCardBinder();
      }

      return viewBinders.binderFor(PlaceholderCardBinder.class);
    } else if (viewType == 1) {
      WireFactory viewBinders = binderProvider;
      if (viewBinders == null) {
        return new ToggleCardBinder();
      }

      return viewBinders.binderFor(ToggleCardBinder.class);
    } else if (viewType == 2) {
      WireFactory viewBinders = binderProvider;
      if (viewBinders == null) {
        return new CountCardBinder();
      }

      return viewBinders.binderFor(CountCardBinder.class);
    } else {
      // Any number other than 0, 1 or 2 fails here. These numbers must stay in step with typeOf.
      throw new IllegalStateException("Cannot wire model with view type: " + viewType);
    }
  }

  public int typeOf(AchievementSummary summary) {
    if (summary instanceof AchievementSummary.Loading) {
      return 0;
    } else if (summary instanceof AchievementSummary.Enabled) {
      return 1;
    } else if (summary instanceof AchievementSummary.Progress) {
      return 2;
    } else {
      // Summary subclasses other than these three are rejected rather than given a default card.
      throw new IllegalStateException("Cannot detect model type for: " + summary);
    }
  }
}
