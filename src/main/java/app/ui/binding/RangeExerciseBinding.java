/*
 * Binds a ConstraintLayout screen with an add button, two guidelines, a title, a RecyclerView
 * list, a NotesPianoRangeBar, an info text, a close button and a divider. inflate builds it
 * unattached, optionally adds it to parent, then bind resolves each child by id. Every view except
 * the bottom guideline is required, and the first missing one raises NullPointerException naming
 * its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.views.NotesPianoRangeBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vocalrange.Ids;
import vocalrange.Layouts;

public final class RangeExerciseBinding implements ViewBinding {
    public final FloatingActionButton addButton;
    public final Guideline bottomGuideline;
    public final RecyclerView exerciseList;
    public final ImageButton closeButton;
    public final View divider;
    public final NotesPianoRangeBar rangeBar;
    private final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final Guideline topGuideline;
    public final TextView titleText;

    /**
     * Parameters map by position and differ from the field order: the two guidelines come second
     * and third, the list fifth and the divider last, so bind must pass them in exactly this
     * sequence.
     */
    private RangeExerciseBinding(ConstraintLayout rootView, FloatingActionButton floatingActionButton, Guideline guideline, Guideline guideline2, TextView textView, RecyclerView recyclerView, NotesPianoRangeBar notesPianoRangeBar, TextView textView2, ImageButton imageButton, View view) {
        this.rootView = rootView;
        this.addButton = floatingActionButton;
        this.topGuideline = guideline;
        this.bottomGuideline = guideline2;
        this.titleText = textView;
        this.exerciseList = recyclerView;
        this.rangeBar = notesPianoRangeBar;
        this.subtitleText = textView2;
        this.closeButton = imageButton;
        this.divider = view;
    }

    /**
     * id is set before each lookup, so when a required view is absent the message names that view;
     * lookups stop at the first absent one.
     */
    public static RangeExerciseBinding bind(View rootView) {
        View findChildView;
        int id = Ids.addButton;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        // The top guideline lookup is inside the condition. If the add button is null,
        // short-circuiting skips it and id still holds addButton.
        if (floatingActionButton != null && (findChildView = ViewBindings.findChildViewById(rootView, (id = Ids.rangeTopGuideline))) != null) {
            Guideline guideline = (Guideline) findChildView;
            // optional view, may be null
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, Ids.rangeBottomGuideline);
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, (id = Ids.rangeTitle));
            if (textView != null) {
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, (id = Ids.exerciseList));
                if (recyclerView != null) {
                    NotesPianoRangeBar notesPianoRangeBar = (NotesPianoRangeBar) ViewBindings.findChildViewById(rootView, (id = Ids.rangeBar));
                    if (notesPianoRangeBar != null) {
                        // The view with id infoText is bound to subtitleText here, while titleText
                        // comes from rangeTitle.
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, (id = Ids.infoText));
                        if (textView2 != null) {
                            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, (id = Ids.closeButton));
                            if (imageButton != null) {
                                // The divider is kept as a plain View, so no cast is needed and
                                // any view type with that id is accepted.
                                View findChildView2 = ViewBindings.findChildViewById(rootView, (id = Ids.divider));
                                if (findChildView2 != null) {
                                    // The root cast assumes the layout's top view is a
                                    // ConstraintLayout; any other type throws ClassCastException.
                                    return new RangeExerciseBinding((ConstraintLayout) rootView, floatingActionButton, guideline, guideline2, textView, recyclerView, notesPianoRangeBar, textView2, imageButton, findChildView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static RangeExerciseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater size the view with parent's layout params
        // without attaching it; parent must be non-null when attachToParent is true.
        View inflate = inflater.inflate(Layouts.rangeExercise, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
