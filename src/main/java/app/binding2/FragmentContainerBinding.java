/*
 * Holds typed references to a screen made of a ConstraintLayout root, an app bar with a toolbar,
 * and a fragment container. Both inflate overloads end in bind, which resolves the container, then
 * the toolbar, then the app bar by ID. bind throws a NullPointerException naming the first absent
 * view, so a binding never exists with a null field. Callers reach the whole tree through getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentContainerBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentContainerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull Toolbar toolbar,
            @NonNull FragmentContainerView fragmentContainer
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflater does not apply the XML root's layout parameters; the
        // view is attached later by whoever receives it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent is always passed as false here and attachment is done separately, so the
        // returned view is the layout root, never the parent. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutResources.fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        // The three lookups run in this order, so when several views are absent the exception
        // reports the fragment container first.
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, IdResources.fragment_container);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.fragment_container));
        }

        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, IdResources.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.toolbar));
        }

        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, IdResources.app_bar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.app_bar));
        }

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new FragmentContainerBinding((ConstraintLayout) rootView, appBar, toolbar, fragmentContainer);
    }
}
