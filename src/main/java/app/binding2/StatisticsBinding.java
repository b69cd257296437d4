/*
 * Binds the statistics layout from LayoutResources.statistics. Its ConstraintLayout root holds two
 * progress bars, a title, a StatisticsGraph, a RecyclerView, a Toolbar and an AppBarLayout, plus a
 * guideline and a divider that may be missing. bind walks the required ids in a nested chain and
 * throws NullPointerException naming the first absent one. The two optional lookups are stored as
 * found, possibly null. The one-argument inflate builds a detached root, and the three-argument
 * form can attach it to a parent before binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import com.obraria.musiciankit.pearlets.common.statistics.StatisticsGraph;
import com.google.android.material.appbar.AppBarLayout;

public final class StatisticsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final StatisticsGraph graph;

    /**
     * Nullable because bind stores the guideline lookup without checking it, so code reading this
     * field must handle null.
     */
    @Nullable
    public final Guideline guideline;

    @NonNull
    public final ProgressBar secondProgressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * May be null for the same reason as guideline: the layout need not contain a divider for
     * binding to succeed.
     */
    @Nullable
    public final View divider;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout appBar;

    private StatisticsBinding(@NonNull ConstraintLayout rootLayout, @NonNull ProgressBar progressBar,
                              @NonNull TextView titleText, @NonNull StatisticsGraph graph, @Nullable Guideline guideline,
                              @NonNull ProgressBar secondProgressBar, @NonNull RecyclerView recyclerView,
                              @Nullable View divider, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.graph = graph;
        this.guideline = guideline;
        this.secondProgressBar = secondProgressBar;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.toolbar = toolbar;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StatisticsBinding bind(@NonNull View view) {
        // Only the required views end the chain. The optional lookups sit between them without a
        // null check, so their absence never causes the exception.
        int id = IdResources.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = IdResources.statisticsTitle;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = IdResources.statisticsGraph;
                StatisticsGraph graph = ViewBindings.findChildViewById(view, id);
                if (graph != null) {
                    // Optional view, may be absent
                    Guideline guideline = ViewBindings.findChildViewById(view, IdResources.guideline);
                    // The guideline lookup passes its id directly without touching id, so a
                    // missing secondProgressBar is still reported under its own name, set here.
                    id = IdResources.secondProgressBar;
                    ProgressBar secondProgressBar = ViewBindings.findChildViewById(view, id);
                    if (secondProgressBar != null) {
                        id = IdResources.statisticsRecyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            // id is set to divider here, but since divider is never checked,
                            // toolbar overwrites it before the next test. The error message can
                            // therefore never name divider.
                            id = IdResources.divider;
                            // Optional view, may be absent
                            View divider = ViewBindings.findChildViewById(view, id);
                            id = IdResources.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                id = IdResources.appBar;
                                AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
                                if (appBar != null) {
                                    // The guideline and divider arguments may be null here. Every
                                    // other argument has passed its null check.
                                    return new StatisticsBinding(
                                            (ConstraintLayout) view,
                                            progressBar,
                                            titleText,
                                            graph,
                                            guideline,
                                            secondProgressBar,
                                            recyclerView,
                                            divider,
                                            toolbar,
                                            appBar);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatisticsBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root, so the
        // ConstraintLayout cast in bind applies to it and not to parent.
        View root = inflater.inflate(LayoutResources.statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
