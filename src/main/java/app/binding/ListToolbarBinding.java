/*
 * Binds a list screen made of an app bar, a toolbar, a RecyclerView and a floating add button
 * under a ConstraintLayout root. Of the two inflate overloads, the single-argument one delegates
 * to the three-argument one with no parent. The three-argument overload inflates
 * LayoutIds.listToolbar, optionally attaches the result, then calls bind. bind requires all four
 * views and fails with the resource name of the first one it cannot find.
 */
package app.binding;

import app.ui.LayoutIds;
import app.ui.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListToolbarBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppBarLayout appBar;

    public final FloatingActionButton addButton;

    public final RecyclerView list;

    public final MaterialToolbar toolbar;

    private ListToolbarBinding(ConstraintLayout root, AppBarLayout appBar,
            FloatingActionButton addButton, RecyclerView list, MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.addButton = addButton;
        this.list = list;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.listToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListToolbarBinding bind(@NonNull View rootView) {
        // Every view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // The field is named addButton but is found through ViewIds.fab. Renaming either the
            // field or the id must keep the two paired.
            id = ViewIds.fab;
            FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            // The RecyclerView is found through ViewIds.itemList and stored in the field list.
            id = ViewIds.itemList;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ListToolbarBinding((ConstraintLayout) rootView, appBar, addButton, list,
                    toolbar);
        }
        // id here is whichever lookup broke out of the block. For example, if the app bar is
        // present but the fab id is absent, the message names the fab.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
