/*
 * Binds a ConstraintLayout holding two buttons, two guidelines, and a title and a subtitle text.
 * inflate builds the view without attaching it, optionally adds it to the parent, then hands it to
 * bind. bind looks up every child by id and fails on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vocalrange.Ids;
import vocalrange.Layouts;

public final class ButtonsBinding implements ViewBinding {
    public final Button leftButton;
    public final Button rightButton;
    public final Guideline topGuideline;
    public final Guideline bottomGuideline;
    private final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final TextView titleText;

    private ButtonsBinding(ConstraintLayout rootView, Button button, Button button2, Guideline guideline, Guideline guideline2, TextView textView, TextView textView2) {
        this.rootView = rootView;
        this.leftButton = button;
        this.rightButton = button2;
        this.topGuideline = guideline;
        this.bottomGuideline = guideline2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    /**
     * Lookups are nested, so checking stops at the first null view. id is reassigned before each
     * lookup, so the exception names exactly that view. All six children are required here, and
     * rootView must itself be a ConstraintLayout or the cast throws.
     */
    public static ButtonsBinding bind(View rootView) {
        View findChildView;
        int id = Ids.leftButton;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            Button button2 = (Button) ViewBindings.findChildViewById(rootView, (id = Ids.rightButton));
            if (button2 != null) {
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, (id = Ids.buttonsTopGuideline));
                // The bottom guideline lookup sits inside the condition. If the top guideline is
                // null, short-circuiting skips it and id still names the top guideline.
                if (guideline != null && (findChildView = ViewBindings.findChildViewById(rootView, (id = Ids.buttonsBottomGuideline))) != null) {
                    Guideline guideline2 = (Guideline) findChildView;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, (id = Ids.buttonsTitle));
                    if (textView != null) {
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, (id = Ids.buttonsSubtitle));
                        if (textView2 != null) {
                            return new ButtonsBinding((ConstraintLayout) rootView, button, button2, guideline, guideline2, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching; parent must be non-null when attachToParent is true.
        View inflate = inflater.inflate(Layouts.buttons, parent, false);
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
