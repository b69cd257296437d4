/*
 * Binds the goals layout from LayoutResources.goals, whose root is a ConstraintLayout holding a
 * button, two image buttons, a header text, one GoalLargeView and two GoalSmallView instances.
 * inflate builds the layout and hands its root to bind. bind resolves seven required ids in a
 * fixed nested order and throws NullPointerException with the resource name of the first one
 * missing. The two small goal views share a type but come from distinct ids, so the binding keeps
 * them apart as first and second.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

import com.obraria.musiciankit.pearlets.dashboard.view.GoalLargeView;
import com.obraria.musiciankit.pearlets.dashboard.view.GoalSmallView;

public final class GoalsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageButton addButton;

    @NonNull
    public final ImageButton removeButton;

    /**
     * Looked up by the headerText id, the same id CardSeekBarBinding uses for its subtitle, so the
     * two layouts reuse that id for different roles.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final GoalLargeView largeGoal;

    @NonNull
    public final GoalSmallView firstSmallGoal;

    @NonNull
    public final GoalSmallView secondSmallGoal;

    private GoalsBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button actionButton,
                         @NonNull ImageButton addButton, @NonNull ImageButton removeButton, @NonNull TextView titleText,
                         @NonNull GoalLargeView largeGoal, @NonNull GoalSmallView firstSmallGoal,
                         @NonNull GoalSmallView secondSmallGoal) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.addButton = addButton;
        this.removeButton = removeButton;
        this.titleText = titleText;
        this.largeGoal = largeGoal;
        this.firstSmallGoal = firstSmallGoal;
        this.secondSmallGoal = secondSmallGoal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GoalsBinding bind(@NonNull View view) {
        // id is updated before each lookup and left untouched on failure, so the message reports
        // exactly the view that stopped the chain. For example, if actionButton, addButton and
        // removeButton exist but headerText does not, the error names headerText and the goal
        // views are never searched.
        int id = IdResources.actionButton;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = IdResources.addButton;
            ImageButton addButton = ViewBindings.findChildViewById(view, id);
            if (addButton != null) {
                id = IdResources.removeButton;
                ImageButton removeButton = ViewBindings.findChildViewById(view, id);
                if (removeButton != null) {
                    id = IdResources.headerText;
                    TextView titleText = ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = IdResources.largeGoal;
                        // The lookup is generic over the assigned type, so a view with this id but
                        // of another class raises ClassCastException instead of the missing-view
                        // error.
                        GoalLargeView largeGoal = ViewBindings.findChildViewById(view, id);
                        if (largeGoal != null) {
                            id = IdResources.firstSmallGoal;
                            GoalSmallView firstSmallGoal = ViewBindings.findChildViewById(view, id);
                            if (firstSmallGoal != null) {
                                id = IdResources.secondSmallGoal;
                                GoalSmallView secondSmallGoal = ViewBindings.findChildViewById(view, id);
                                if (secondSmallGoal != null) {
                                    return new GoalsBinding(
                                            (ConstraintLayout) view,
                                            actionButton,
                                            addButton,
                                            removeButton,
                                            titleText,
                                            largeGoal,
                                            firstSmallGoal,
                                            secondSmallGoal);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GoalsBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false resolves the root's layout parameters against
        // parent, while leaving the choice to attach to the flag below.
        View root = inflater.inflate(LayoutResources.goals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
