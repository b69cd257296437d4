/*
 * Connects the screen layout to its app bar, toolbar, action button, group, two text views,
 * progress bar and list. inflate builds the layout and calls bind, which resolves all eight
 * children before creating the binding, so none of its public fields is ever null. Views are
 * looked up under the root as given, and the binding keeps them as plain references and does no
 * other work.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chapters.LayoutIds;
import app.chapters.ViewIds;

public final class ScreenLayoutBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final Button buttonAction;
    public final Group group;
    public final ProgressBar progress;
    public final RecyclerView recycler;
    private final ConstraintLayout rootView;
    public final TextView textPrimary;
    public final TextView textSecondary;
    public final MaterialToolbar toolbar;

    private ScreenLayoutBinding(ConstraintLayout constraintLayout, AppBarLayout appBarLayout, Button button, Group group, TextView primaryView, TextView secondaryView, ProgressBar progressBar, RecyclerView recyclerView, MaterialToolbar materialToolbar) {
        this.rootView = constraintLayout;
        this.appBar = appBarLayout;
        this.buttonAction = button;
        this.group = group;
        this.textPrimary = primaryView;
        this.textSecondary = secondaryView;
        this.progress = progressBar;
        this.recycler = recyclerView;
        this.toolbar = materialToolbar;
    }

    /**
     * Resolves children in the fixed order appBar, buttonAction, group, textPrimary,
     * textSecondary, progress, recycler, toolbar. Each nested branch either goes one level deeper
     * or stores the ID that was not found, so exactly one ID reaches the throw. For example, with
     * the first five present and progress absent, id becomes the progress ID and the later lookups
     * never run.
     */
    public static ScreenLayoutBinding bind(View view) {
        int id = ViewIds.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            int buttonId = ViewIds.buttonAction;
            Button button = (Button) ViewBindings.findChildViewById(view, buttonId);
            if (button != null) {
                int groupId = ViewIds.group;
                Group group = (Group) ViewBindings.findChildViewById(view, groupId);
                if (group != null) {
                    int primaryId = ViewIds.textPrimary;
                    TextView primaryView = (TextView) ViewBindings.findChildViewById(view, primaryId);
                    if (primaryView != null) {
                        int secondaryId = ViewIds.textSecondary;
                        TextView secondaryView = (TextView) ViewBindings.findChildViewById(view, secondaryId);
                        if (secondaryView != null) {
                            int progressId = ViewIds.progress;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, progressId);
                            if (progressBar != null) {
                                int recyclerId = ViewIds.recycler;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, recyclerId);
                                if (recyclerView != null) {
                                    int toolbarId = ViewIds.toolbar;
                                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, toolbarId);
                                    if (materialToolbar != null) {
                                        // Reached only when all eight lookups succeed. The root
                                        // must be a ConstraintLayout, or the cast throws.
                                        return new ScreenLayoutBinding((ConstraintLayout) view, appBarLayout, button, group, primaryView, secondaryView, progressBar, recyclerView, materialToolbar);
                                    }
                                    id = toolbarId;
                                } else {
                                    id = recyclerId;
                                }
                            } else {
                                id = progressId;
                            }
                        } else {
                            id = secondaryId;
                        }
                    } else {
                        id = primaryId;
                    }
                } else {
                    id = groupId;
                }
            } else {
                id = buttonId;
            }
        }
        // getResourceName turns the stored ID into its resource name for the message. An exception
        // here means the layout and this binding disagree about the children.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ScreenLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout parameters are not set from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static ScreenLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate;
        // Attaching by hand after inflate keeps the returned view as the layout root rather than
        // the parent, which bind needs. viewGroup may be null only when attachToParent is false.
        viewInflate = layoutInflater.inflate(LayoutIds.screenLayout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
