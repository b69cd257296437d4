/*
 * Binds the exercise intro screen: a constraint-layout root holding a nested container, a pager,
 * header text, a circular progress indicator, an action button, four labels, an info row and a
 * chip flow, plus an optional guideline. inflate creates the layout and delegates to bind, which
 * looks up each child by id. Every view except the guideline must be found, or bind throws naming
 * the missing id. The resulting fields give callers direct typed access, and getRoot returns the
 * outer layout.
 */
package app.view;

import app.exercise.resources.MiscResIds;
import app.exercise.resources.ViewIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.obraria.musiciankit.views.CircleProgressIndicator;

public final class ExerciseIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Nullable because bind stores whatever the guideline lookup returns without checking it, so
   * callers must test for null before using it.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Flow chipFlow;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final CircleProgressIndicator progressIndicator;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final ViewPager2 pager;

  private ExerciseIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @Nullable Guideline guideline, @NonNull Button actionButton,
      @NonNull Flow chipFlow, @NonNull TextView firstLabel, @NonNull TextView fourthLabel,
      @NonNull TextView headerText, @NonNull LinearLayout infoRow,
      @NonNull CircleProgressIndicator progressIndicator, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.container = container;
    this.guideline = guideline;
    this.actionButton = actionButton;
    this.chipFlow = chipFlow;
    this.firstLabel = firstLabel;
    this.fourthLabel = fourthLabel;
    this.headerText = headerText;
    this.infoRow = infoRow;
    this.progressIndicator = progressIndicator;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachment off gives the root layout params from parent; the
    // conditional addView then attaches it at most once.
    View root = inflater.inflate(MiscResIds.exerciseIntro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseIntroBinding bind(@NonNull View rootView) {
    int id;
    // Every required lookup assigns id first and breaks out of this block on null, leaving id
    // pointing at the view that was not found.
    missingId: {
      id = ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The guideline is optional in this layout
      id = ViewIds.guideline;
      // No null check follows, so a missing guideline never reaches the error path. id is
      // overwritten by the pager lookup next, so it cannot be misreported either.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.progressIndicator;
      CircleProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.fourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ViewIds.infoRow;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = ViewIds.chipFlow;
      Flow chipFlow = ViewBindings.findChildViewById(rootView, id);
      if (chipFlow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with a
      // ClassCastException after all lookups succeed.
      return new ExerciseIntroBinding((ConstraintLayout) rootView, container, guideline,
          actionButton, chipFlow, firstLabel, fourthLabel, headerText, infoRow, progressIndicator,
          secondLabel, thirdLabel, pager);
    }
    // Reached only from a break. For example, if the chip flow is missing while all earlier views
    // exist, id is ViewIds.chipFlow and its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
