/*
 * Binds the goal dashboard screen: a ConstraintLayout root with an app bar and toolbar, a title,
 * one large goal view, a goal list and two small goal views, plus a guideline and a separator that
 * may be absent. Both inflate overloads end in bind, which looks up each child by ID and throws a
 * NullPointerException naming the first required view it cannot find. The guideline and separator
 * are read without a check, so their fields are null when the bound tree lacks them, and callers
 * must test them before use.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

import com.obraria.musiciankit.pearlets.dashboard.view.GoalLargeView;
import com.obraria.musiciankit.pearlets.dashboard.view.GoalSmallView;
import com.google.android.material.appbar.AppBarLayout;

public final class GoalDashboardBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView title;

    /**
     * Null when the bound tree has no view with the dashboard_guideline ID; bind does not require
     * it.
     */
    @Nullable
    public final Guideline guideline;

    @NonNull
    public final GoalLargeView largeGoal;

    @NonNull
    public final RecyclerView goalList;

    @NonNull
    public final GoalSmallView smallGoalLeft;

    @NonNull
    public final GoalSmallView smallGoalRight;

    /**
     * Null when no view with the separator ID exists; held as a plain View.
     */
    @Nullable
    public final View separator;

    private GoalDashboardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull Toolbar toolbar,
            @NonNull TextView title,
            @Nullable Guideline guideline,
            @NonNull GoalLargeView largeGoal,
            @NonNull RecyclerView goalList,
            @NonNull GoalSmallView smallGoalLeft,
            @NonNull GoalSmallView smallGoalRight,
            @Nullable View separator
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.title = title;
        this.guideline = guideline;
        this.largeGoal = largeGoal;
        this.goalList = goalList;
        this.smallGoalLeft = smallGoalLeft;
        this.smallGoalRight = smallGoalRight;
        this.separator = separator;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoalDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout parameters are not applied by the inflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoalDashboardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is inflated unattached and added by hand only when asked, so parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(LayoutResources.goal_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoalDashboardBinding bind(@NonNull View rootView) {
        // Required views are checked in this order: title, large goal, goal list, left and right
        // small goals, toolbar, app bar. The first gap found is the one reported.
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, IdResources.dashboard_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.dashboard_title));
        }

        // No null check: a missing guideline is allowed and stored as null, matching the nullable
        // field.
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, IdResources.dashboard_guideline);

        // The cast throws ClassCastException if the view with large_goal is not a GoalLargeView;
        // the same holds for the two GoalSmallView lookups below.
        GoalLargeView largeGoal = (GoalLargeView) ViewBindings.findChildViewById(rootView, IdResources.large_goal);
        if (largeGoal == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.large_goal));
        }

        RecyclerView goalList = (RecyclerView) ViewBindings.findChildViewById(rootView, IdResources.goal_list);
        if (goalList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.goal_list));
        }

        GoalSmallView smallGoalLeft = (GoalSmallView) ViewBindings.findChildViewById(rootView, IdResources.small_goal_left);
        if (smallGoalLeft == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.small_goal_left));
        }

        GoalSmallView smallGoalRight = (GoalSmallView) ViewBindings.findChildViewById(rootView, IdResources.small_goal_right);
        if (smallGoalRight == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.small_goal_right));
        }

        // Typed as a plain View and allowed to be null, like the guideline.
        View separator = ViewBindings.findChildViewById(rootView, IdResources.separator);

        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, IdResources.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.toolbar));
        }

        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, IdResources.app_bar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.app_bar));
        }

        // Arguments follow the constructor's order, which differs from the lookup order above.
        return new GoalDashboardBinding(
                (ConstraintLayout) rootView,
                appBar,
                toolbar,
                title,
                guideline,
                largeGoal,
                goalList,
                smallGoalLeft,
                smallGoalRight,
                separator
        );
    }
}
