/*
 * Binds a layout made of a RecyclerView, a floating add button and a text view for the empty state
 * under a ConstraintLayout root. Both inflate overloads end in bind, which requires all three
 * views. bind throws a NullPointerException naming the first absent one, so a returned binding
 * never holds a null field.
 */
package app.binding;

import app.ui.LayoutIds;
import app.ui.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListWithFabBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final FloatingActionButton addButton;

    public final RecyclerView list;

    public final TextView emptyText;

    private ListWithFabBinding(ConstraintLayout root, FloatingActionButton addButton,
            RecyclerView list, TextView emptyText) {
        this.root = root;
        this.addButton = addButton;
        this.list = list;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListWithFabBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that inflates LayoutIds.listWithFab with no parent and without
        // attaching it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListWithFabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.listWithFab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListWithFabBinding bind(@NonNull View rootView) {
        // Every view is required; the first missing one is reported by its resource name.
        int id;
        // Lookups run in the order addButton, list, emptyText. If several views are absent, only
        // the first in this order is reported.
        missingId: {
            id = ViewIds.addButton;
            FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = ViewIds.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.emptyText;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // This is reached only after all three null checks pass, and it casts the root to
            // ConstraintLayout.
            return new ListWithFabBinding((ConstraintLayout) rootView, addButton, list, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
