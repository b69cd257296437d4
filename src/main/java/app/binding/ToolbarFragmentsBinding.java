/*
 * Binds a screen with an app bar, a toolbar, left and right buttons, two fragment containers, a
 * guideline, a content frame and a circular progress indicator under a ConstraintLayout root.
 * inflate builds the tree from LayoutIds.toolbarFragments and passes it to bind. Unlike the other
 * bindings, bind lets four of these views be absent and stores null for them. It fails only when
 * one of the six required views is missing. Code that reads leftButton, bottomFragment, guideline
 * or progressIndicator must therefore handle null.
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
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.obraria.musiciankit.views.CircleProgressIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarFragmentsBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppBarLayout appBar;

    /**
     * May be null when the bound layout has no view with ViewIds.leftButton.
     */
    public final Button leftButton;

    public final Button rightButton;

    public final FragmentContainerView topFragment;

    /**
     * May be null when the bound layout lacks a bottom fragment container.
     */
    public final FragmentContainerView bottomFragment;

    public final Guideline guideline;

    public final FrameLayout contentFrame;

    public final CircleProgressIndicator progressIndicator;

    public final MaterialToolbar toolbar;

    private ToolbarFragmentsBinding(ConstraintLayout root, AppBarLayout appBar, Button leftButton,
            Button rightButton, FragmentContainerView topFragment,
            FragmentContainerView bottomFragment, Guideline guideline, FrameLayout contentFrame,
            CircleProgressIndicator progressIndicator, MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.topFragment = topFragment;
        this.bottomFragment = bottomFragment;
        this.guideline = guideline;
        this.contentFrame = contentFrame;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarFragmentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent, leaving attachment to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarFragmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.toolbarFragments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarFragmentsBinding bind(@NonNull View rootView) {
        // Left button, bottom fragment, guideline and progress indicator may be absent.
        int id;
        // Optional lookups also overwrite id, but they never break. So at any break, id still
        // names the required view just checked. For example, a missing contentFrame reports
        // contentFrame even though guideline was looked up before it.
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.leftButton;
            // No null check follows, so a missing left button is kept as null and binding
            // continues.
            Button leftButton = (Button) ViewBindings.findChildViewById(rootView, id);

            id = ViewIds.rightButton;
            Button rightButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = ViewIds.topFragment;
            FragmentContainerView topFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (topFragment == null) {
                break missingId;
            }

            id = ViewIds.bottomFragment;
            // Optional, like leftButton: a null result is stored without ending the lookup chain.
            FragmentContainerView bottomFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);

            id = ViewIds.guideline;
            // The guideline and the progress indicator below are also optional and may be stored
            // as null.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = ViewIds.contentFrame;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ViewIds.progressIndicator;
            CircleProgressIndicator progressIndicator = (CircleProgressIndicator) ViewBindings.findChildViewById(rootView, id);

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // appBar, rightButton, topFragment, contentFrame and toolbar are non-null here. The
            // other four arguments may be null.
            return new ToolbarFragmentsBinding((ConstraintLayout) rootView, appBar, leftButton,
                    rightButton, topFragment, bottomFragment, guideline, contentFrame,
                    progressIndicator, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
