/*
 * Binds the recyclerAppBar layout: a ConstraintLayout root containing a RecyclerView, a Toolbar
 * and an AppBarLayout. The one-argument inflate builds a root with no parent, and the
 * three-argument form can attach it to one. Both end in bind, which resolves appBarRecyclerView,
 * toolbar and appBar in that order and throws NullPointerException naming the first missing id.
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

public final class RecyclerAppBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout appBar;

    private RecyclerAppBarBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView,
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
    public static RecyclerAppBarBinding bind(@NonNull View view) {
        // Example: if the list and toolbar are present but appBar is not, id holds appBar when the
        // checks fall through, so appBar is the name reported.
        int id = IdResources.appBarRecyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = IdResources.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                id = IdResources.appBar;
                AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
                if (appBar != null) {
                    return new RecyclerAppBarBinding(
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
    public static RecyclerAppBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerAppBarBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches the view. When attachToParent is true, the addView
        // below requires a non-null parent.
        View root = inflater.inflate(LayoutResources.recyclerAppBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
