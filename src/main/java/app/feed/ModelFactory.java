/*
 * Maps home-feed card models to integer view types and view types back to ViewBinder instances, as
 * a BindingResolver. getItemType casts the model to HomeCard and classifies it with viewTypeOf,
 * and binderForType turns that number into a binder for the matching card class. The only state is
 * the WireFactory passed to register: once it is set, binders come from its binderFor, and until
 * then each request builds a new binder directly. Both lookups throw IllegalStateException for a
 * value outside their table.
 */
package app.feed;

import app.home.cards.HomeCard;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class ModelFactory implements BindingResolver {
    /**
     * Null until register runs; binderForType reads it on every call, so a later register changes
     * where all later binders come from.
     */
    private WireFactory injector;

    @Override
    public void register(WireFactory wireFactory) {
        this.injector = wireFactory;
    }

    @Override
    public int getItemType(Object model) {
        // A model that is not a HomeCard fails here with ClassCastException before it is
        // classified; a HomeCard.ClefsCard, for example, yields 8.
        return viewTypeOf((HomeCard) model);
    }

    @Override
    public ViewBinder binderForType(int viewType) {
        ViewBinder binder;
        // Types 0 to 9 each select one binder class; 6 gives the feed StatisticsCard binder and 9
        // gives TextImageCard. viewTypeOf never yields 0, which maps to PlaceholderCard. Without
        // an injector each call returns a fresh instance, which matters because every binder keeps
        // the binding inflated by its own createView.
        if (viewType == 0) {
            WireFactory wireFactory = this.injector;
            if (wireFactory == null) {
                binder = new PlaceholderCard();
            } else {
                binder = wireFactory.binderFor(PlaceholderCard.class);
            }
            return binder;
        } else if (viewType == 1) {
            WireFactory wireFactory2 = this.injector;
            if (wireFactory2 == null) {
                binder = new TripleButtonCard();
            } else {
                binder = wireFactory2.binderFor(TripleButtonCard.class);
            }
            return binder;
        } else if (viewType == 2) {
            WireFactory wireFactory3 = this.injector;
            if (wireFactory3 == null) {
                binder = new ImageTextHolder();
            } else {
                binder = wireFactory3.binderFor(ImageTextHolder.class);
            }
            return binder;
        } else if (viewType == 3) {
            WireFactory wireFactory4 = this.injector;
            if (wireFactory4 == null) {
                binder = new SectionHolder();
            } else {
                binder = wireFactory4.binderFor(SectionHolder.class);
            }
            return binder;
        } else if (viewType == 4) {
            WireFactory wireFactory5 = this.injector;
            if (wireFactory5 == null) {
                binder = new ItemHolder();
            } else {
                binder = wireFactory5.binderFor(ItemHolder.class);
            }
            return binder;
        } else if (viewType == 5) {
            WireFactory wireFactory6 = this.injector;
            if (wireFactory6 == null) {
                binder = new TrainingModeHolder();
            } else {
                binder = wireFactory6.binderFor(TrainingModeHolder.class);
            }
            return binder;
        } else if (viewType == 6) {
            WireFactory wireFactory7 = this.injector;
            if (wireFactory7 == null) {
                binder = new StatisticsCard();
            } else {
                binder = wireFactory7.binderFor(StatisticsCard.class);
            }
            return binder;
        } else if (viewType == 7) {
            WireFactory wireFactory8 = this.injector;
            if (wireFactory8 == null) {
                binder = new ToggleHolder();
            } else {
                binder = wireFactory8.binderFor(ToggleHolder.class);
            }
            return binder;
        } else if (viewType == 8) {
            WireFactory wireFactory9 = this.injector;
            if (wireFactory9 == null) {
                binder = new LabelHolder();
            } else {
                binder = wireFactory9.binderFor(LabelHolder.class);
            }
            return binder;
        } else if (viewType == 9) {
            WireFactory wireFactory10 = this.injector;
            if (wireFactory10 == null) {
                binder = new TextImageCard();
            } else {
                binder = wireFactory10.binderFor(TextImageCard.class);
            }
            return binder;
        } else {
            // Covers negative values and any value above 9.
            throw new IllegalStateException("Cannot wire model with view type: " + viewType);
        }
    }

    /**
     * Tests the model against the card subtypes in a fixed order and returns the first match, so a
     * model matching several subtypes gets the earliest number; a GoalCard yields 1, which
     * binderForType resolves to TripleButtonCard.
     */
    public int viewTypeOf(HomeCard homeCard) {
        if (homeCard instanceof HomeCard.GoalCard) {
            return 1;
        }
        if (homeCard instanceof HomeCard.GuidedCoursesCard) {
            return 2;
        }
        if (homeCard instanceof HomeCard.AchievementsLeaderboardsCard) {
            return 3;
        }
        if (homeCard instanceof HomeCard.ContinueCard) {
            return 4;
        }
        if (homeCard instanceof HomeCard.ExercisesCard) {
            return 5;
        }
        if (homeCard instanceof HomeCard.StatisticsCard) {
            return 6;
        }
        if (homeCard instanceof HomeCard.PelleRelCard) {
            return 7;
        }
        if (homeCard instanceof HomeCard.ClefsCard) {
            return 8;
        }
        if (homeCard instanceof HomeCard.SettingsCard) {
            return 9;
        }
        // Also reached for a null model, since instanceof is false for null, and for any HomeCard
        // subtype not tested above.
        throw new IllegalStateException("Cannot detect model type for: " + homeCard);
    }
}
