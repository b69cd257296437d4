/*
 * Binds the recyclerToolbar layout, a ConstraintLayout root holding a RecyclerView, a Toolbar and
 * an AppBarLayout. Both inflate overloads build the layout and pass its root to bind. bind
 * resolves toolbarRecyclerView, toolbar and appBar in nested order, and if one is absent it throws
 * NullPointerException naming the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

import com.google.android.material.appbar.AppBarLayout;

public final class RecyclerToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout appBar;

    private RecyclerToolbarBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView,
                                   @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerToolbarBinding bind(@NonNull View view) {
        // The list is found by toolbarRecyclerView, not the appBarRecyclerView id used by
        // RecyclerAppBarBinding. The toolbar and appBar ids are shared with that binding.
        int id = IdResources.toolbarRecyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = IdResources.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                id = IdResources.appBar;
                AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
                // Reaching this branch means all three lookups succeeded. A missing appBar instead
                // leaves id at appBar for the message below.
                if (appBar != null) {
                    return new RecyclerToolbarBinding(
                            (ConstraintLayout) view,
                            recyclerView,
                            toolbar,
                            appBar);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, LayoutInflater returns the inflated root rather than the
        // parent, which is the view bind expects.
        View root = inflater.inflate(LayoutResources.recyclerToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
