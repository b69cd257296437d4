/*
 * Wraps an inflated button-bar layout in an object whose final fields point at its child views, so
 * callers reach each view through a field instead of repeated id lookups. inflate builds the view
 * tree from LayoutIds.buttonBar and hands the root to bind. bind looks up each child by id, checks
 * that it is present, and passes them all to the private constructor. getRoot returns the
 * top-level ConstraintLayout, and every field is set once, so a binding always reflects the tree
 * it was bound to.
 */
package app.binding;

import app.ui.LayoutIds;
import app.ui.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonBarBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Button firstButton;

    public final ImageButton iconButton;

    public final Button secondButton;

    public final View divider;

    public final TextView label;

    private ButtonBarBinding(ConstraintLayout root, Button firstButton, ImageButton iconButton,
            Button secondButton, View divider, TextView label) {
        this.root = root;
        this.firstButton = firstButton;
        this.iconButton = iconButton;
        this.secondButton = secondButton;
        this.divider = divider;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from it.
        // Attaching is done by hand below, so when attachToParent is true the parent must be
        // non-null.
        View root = inflater.inflate(LayoutIds.buttonBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        // Every view is required; the first missing one is reported by its resource name.
        int id;
        // The labeled block lets each failed lookup jump straight to the error code after it, with
        // id still holding the id that was missing. Reaching the return inside the block means
        // every lookup succeeded.
        missingId: {
            id = ViewIds.firstButton;
            Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.iconButton;
            ImageButton iconButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }

            id = ViewIds.secondButton;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new ButtonBarBinding((ConstraintLayout) rootView, firstButton, iconButton,
                    secondButton, divider, label);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception text
        // names the missing view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
