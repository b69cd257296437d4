/*
 * Binds a HomeCard.GoalCard to a goals layout that holds an action button, a remove button and an
 * add button. createView inflates the layout and keeps its binding for the other methods, so it
 * must run first. A GoalsLoadingCard is drawn as empty goals and its buttons lose their listeners.
 * A GoalsCard is drawn with its goals, and each button reports a CLICK event for the model with
 * the pressed button as the view. Drawing goes through DashboardGoalsBinder both on a full bind
 * and when items change, and the item path passes the flag explicitly as true.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding2.GoalsBinding;
import app.dashboard.DashboardGoalsBinder;
import app.home.cards.HomeCard;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class TripleButtonCard implements ViewBinder {
    private GoalsBinding binding;

    /**
     * The three dispatch methods behave identically, one per button. Unlike the single-card
     * binders they report the view that was actually clicked, and Intrinsics.checkNotNull throws
     * NullPointerException if that view is null.
     */
    private static final void dispatchFirstClick(EventHandler eventHandler, HomeCard.GoalCard goalCard, View view) {
        ViewEvent viewEvent = ViewEvent.CLICK;
        Intrinsics.checkNotNull(view);
        eventHandler.handle(viewEvent, goalCard, view);
    }

    private static final void dispatchSecondClick(EventHandler eventHandler, HomeCard.GoalCard goalCard, View view) {
        ViewEvent viewEvent = ViewEvent.CLICK;
        Intrinsics.checkNotNull(view);
        eventHandler.handle(viewEvent, goalCard, view);
    }

    private static final void dispatchThirdClick(EventHandler eventHandler, HomeCard.GoalCard goalCard, View view) {
        ViewEvent viewEvent = ViewEvent.CLICK;
        Intrinsics.checkNotNull(view);
        eventHandler.handle(viewEvent, goalCard, view);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated detached from parent; the stored binding gives later calls access to the three
        // buttons.
        GoalsBinding inflate = GoalsBinding.inflate(LayoutInflater.from(context), parent, false);
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void bindModel(Object model) {
        // Only the two goal subtypes are handled: any other GoalCard reaches
        // NoWhenBranchMatchedException below, and a non-GoalCard fails at this cast.
        HomeCard.GoalCard goalCard = (HomeCard.GoalCard) model;
        Intrinsics.checkNotNullParameter(goalCard, "model");
        if (goalCard instanceof HomeCard.GoalsLoadingCard) {
            GoalsBinding goalsBinding = this.binding;
            if (goalsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                goalsBinding = null;
            }
            // A loading card has no goals yet, so the empty-goals form is bound instead.
            DashboardGoalsBinder.bindEmptyGoals(goalsBinding);
        } else if (goalCard instanceof HomeCard.GoalsCard) {
            GoalsBinding goalsBinding2 = this.binding;
            if (goalsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                goalsBinding2 = null;
            }
            // the mask makes the flag take its declared default value
            DashboardGoalsBinder.bindGoals(goalsBinding2, (HomeCard.GoalsCard) goalCard, false, 2, null);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload itemPayload) {
        HomeCard.GoalCard goalCard = (HomeCard.GoalCard) model;
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, goalCard, itemPayload);
    }

    @Override
    public void bindItems(Object model, List<? extends Object> list) {
        // Repeats bindModel's dispatch on item updates, working from the model alone rather than
        // the list contents.
        HomeCard.GoalCard goalCard = (HomeCard.GoalCard) model;
        Intrinsics.checkNotNullParameter(goalCard, "model");
        if (goalCard instanceof HomeCard.GoalsLoadingCard) {
            GoalsBinding goalsBinding = this.binding;
            if (goalsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                goalsBinding = null;
            }
            DashboardGoalsBinder.bindEmptyGoals(goalsBinding);
        } else if (goalCard instanceof HomeCard.GoalsCard) {
            GoalsBinding goalsBinding2 = this.binding;
            if (goalsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                goalsBinding2 = null;
            }
            // The third argument is passed explicitly as true here, while bindModel leaves it at
            // its default.
            DashboardGoalsBinder.bindGoals(goalsBinding2, (HomeCard.GoalsCard) goalCard, true);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        HomeCard.GoalCard goalCard = (HomeCard.GoalCard) model;
        // Both arguments are null-checked before the subtype is inspected, so a null handler fails
        // even for a loading card.
        Intrinsics.checkNotNullParameter(goalCard, "model");
        Intrinsics.checkNotNullParameter(eventHandler, "handler");
        if (goalCard instanceof HomeCard.GoalsLoadingCard) {
            GoalsBinding goalsBinding = this.binding;
            GoalsBinding goalsBinding2 = null;
            if (goalsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                goalsBinding = null;
            }
            // All three listeners are cleared so that a view which earlier showed a GoalsCard
            // stops reporting clicks for that old model while loading.
            goalsBinding.actionButton.setOnClickListener((View.OnClickListener) null);
            GoalsBinding goalsBinding3 = this.binding;
            if (goalsBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                goalsBinding3 = null;
            }
            goalsBinding3.removeButton.setOnClickListener((View.OnClickListener) null);
            GoalsBinding goalsBinding4 = this.binding;
            if (goalsBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                goalsBinding2 = goalsBinding4;
            }
            goalsBinding2.addButton.setOnClickListener((View.OnClickListener) null);
        } else if (goalCard instanceof HomeCard.GoalsCard) {
            GoalsBinding goalsBinding5 = this.binding;
            GoalsBinding goalsBinding6 = null;
            if (goalsBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                goalsBinding5 = null;
            }
            // Each listener captures this goalCard and handler; the next bind replaces or clears
            // all three.
            goalsBinding5.actionButton.setOnClickListener(view -> dispatchFirstClick(eventHandler, goalCard, view));
            GoalsBinding goalsBinding7 = this.binding;
            if (goalsBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                goalsBinding7 = null;
            }
            goalsBinding7.removeButton.setOnClickListener(view -> dispatchSecondClick(eventHandler, goalCard, view));
            GoalsBinding goalsBinding8 = this.binding;
            if (goalsBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                goalsBinding6 = goalsBinding8;
            }
            goalsBinding6.addButton.setOnClickListener(view -> dispatchThirdClick(eventHandler, goalCard, view));
        } else {
            // Reached for GoalCard subtypes other than the loading and loaded cards.
            throw new NoWhenBranchMatchedException();
        }
    }
}
