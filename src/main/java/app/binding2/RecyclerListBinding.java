/*
 * Binds a list screen made of a ConstraintLayout root, an app bar with toolbar, a RecyclerView, an
 * optional guideline and an optional included header. bind resolves the list first, then the
 * header, guideline, toolbar and app bar. The list, toolbar and app bar are required, and a
 * NullPointerException naming the first absent one is thrown. The header and guideline are stored
 * as null when absent, and a present header is bound through GoalsBinding.bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import com.google.android.material.appbar.AppBarLayout;

public final class RecyclerListBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    @Nullable
    public final Guideline guideline;

    /**
     * Null when the tree has no view with the header ID; otherwise a nested binding over that
     * view.
     */
    @Nullable
    public final GoalsBinding header;

    @NonNull
    public final RecyclerView list;

    private RecyclerListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull Toolbar toolbar,
            @Nullable Guideline guideline,
            @Nullable GoalsBinding header,
            @NonNull RecyclerView list
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.guideline = guideline;
        this.header = header;
        this.list = list;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflater leaves the XML root's layout parameters unapplied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attachment is manual; with attachToParent true, parent must be non-null or addView
        // fails.
        View root = inflater.inflate(LayoutResources.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, IdResources.list);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.list));
        }

        // Included header layout, bound only when present
        View headerView = ViewBindings.findChildViewById(rootView, IdResources.header);
        // Any exception thrown by GoalsBinding.bind propagates out of this method, so no
        // RecyclerListBinding is returned in that case.
        GoalsBinding header = (headerView != null) ? GoalsBinding.bind(headerView) : null;

        // Optional like the header: stored as null without an error when list_guideline is absent.
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, IdResources.list_guideline);

        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, IdResources.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.toolbar));
        }

        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, IdResources.app_bar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.app_bar));
        }

        // The root cast throws ClassCastException if the layout's top view is not a
        // ConstraintLayout.
        return new RecyclerListBinding((ConstraintLayout) rootView, appBar, toolbar, guideline, header, list);
    }
}
