/*
 * Fills a goals card binding. bindGoals hands the model's main, left and right goals to GoalBinder
 * for the large view and the two small views, sets the title, and shows one of the add and action
 * buttons while hiding the other, based on getShowForward. bindEmptyGoals binds a loading
 * placeholder into all three views, sets a fixed title and hides all three buttons. The
 * five-argument bindGoals only resolves a default for animate and then delegates.
 */
package app.dashboard;

import app.lifecycle.AnimationsKt;

import android.widget.Button;
import android.widget.ImageButton;

import com.obraria.musiciankit.pearlets.dashboard.view.GoalLargeView;
import com.obraria.musiciankit.pearlets.dashboard.view.GoalSmallView;

import app.binding2.GoalsBinding;

import app.home.cards.HomeCard;

import app.home.cards.GoalLoading;

import goalview.GoalBinder;

import kotlin.jvm.internal.Intrinsics;

public abstract class DashboardGoalsBinder {
  public static final void bindGoals(GoalsBinding goalsBinding, final HomeCard.GoalsCard model,
      boolean animate) {
    // These checks throw before any view is touched if the binding or model is null; the quoted
    // names in all the Intrinsics calls are only exception message text and need not match the
    // field names.
    Intrinsics.checkNotNullParameter(goalsBinding, "<this>");
    Intrinsics.checkNotNullParameter(model, "model");
    GoalLargeView goalLargeView = goalsBinding.largeGoal;
    Intrinsics.checkNotNullExpressionValue(goalLargeView, "mainGoalBg");
    GoalBinder.bindGoal(goalLargeView, model.getMainGoal(), animate);
    GoalSmallView goalSmallView = goalsBinding.firstSmallGoal;
    Intrinsics.checkNotNullExpressionValue(goalSmallView, "secondaryGoalLeft");
    GoalBinder.bindGoal(goalSmallView, model.getLeftGoal(), animate);
    goalSmallView = goalsBinding.secondSmallGoal;
    Intrinsics.checkNotNullExpressionValue(goalSmallView, "secondaryGoalRight");
    GoalBinder.bindGoal(goalSmallView, model.getRightGoal(), animate);
    goalsBinding.titleText.setText(model.getTitle());
    // The two buttons are always toggled as a pair: true calls show on addButton and hide on
    // actionButton, false does the reverse. removeButton is not touched here, so if bindEmptyGoals
    // hid it, it stays hidden.
    if (model.getShowForward()) {
      ImageButton imageButton = goalsBinding.addButton;
      Intrinsics.checkNotNullExpressionValue(imageButton, "buttonNextDay");
      AnimationsKt.show(imageButton);
      Button button = goalsBinding.actionButton;
      Intrinsics.checkNotNullExpressionValue(button, "buttonEditGoals");
      AnimationsKt.hide(button);
    } else {
      ImageButton imageButton = goalsBinding.addButton;
      Intrinsics.checkNotNullExpressionValue(imageButton, "buttonNextDay");
      AnimationsKt.hide(imageButton);
      Button button = goalsBinding.actionButton;
      Intrinsics.checkNotNullExpressionValue(button, "buttonEditGoals");
      AnimationsKt.show(button);
    }
  }

  // Default-argument variant: animate falls back to false when its bit is set in the mask.
  public static void bindGoals(GoalsBinding goalsBinding, HomeCard.GoalsCard model,
      boolean animate, int mask, Object object) {
    // Worked example: mask 2 or 3 forces animate to false even if true was passed; mask 0 or 1
    // keeps the caller's value. object is never read.
    if ((mask & 0x2) != 0)
      animate = false; 
    bindGoals(goalsBinding, model, animate);
  }

  public static final void bindEmptyGoals(GoalsBinding goalsBinding) {
    Intrinsics.checkNotNullParameter(goalsBinding, "<this>");
    GoalLargeView goalLargeView = goalsBinding.largeGoal;
    Intrinsics.checkNotNullExpressionValue(goalLargeView, "mainGoalBg");
    // animate is false so the placeholder appears without animation; the same GoalLoading.instance
    // goes into all three views.
    GoalBinder.bindGoal(goalLargeView, GoalLoading.instance, false);
    GoalSmallView goalSmallView = goalsBinding.firstSmallGoal;
    Intrinsics.checkNotNullExpressionValue(goalSmallView, "secondaryGoalLeft");
    GoalBinder.bindGoal(goalSmallView, GoalLoading.instance, false);
    goalSmallView = goalsBinding.secondSmallGoal;
    Intrinsics.checkNotNullExpressionValue(goalSmallView, "secondaryGoalRight");
    GoalBinder.bindGoal(goalSmallView, GoalLoading.instance, false);
    goalsBinding.titleText.setText("Loading...");
    ImageButton imageButton = goalsBinding.addButton;
    Intrinsics.checkNotNullExpressionValue(imageButton, "buttonNextDay");
    AnimationsKt.hide(imageButton);
    Button button = goalsBinding.actionButton;
    Intrinsics.checkNotNullExpressionValue(button, "buttonEditGoals");
    AnimationsKt.hide(button);
    imageButton = goalsBinding.removeButton;
    Intrinsics.checkNotNullExpressionValue(imageButton, "buttonPreviousDay");
    AnimationsKt.hide(imageButton);
  }
}
