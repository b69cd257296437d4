/*
 * Binds the statistics screen layout to typed fields for its app bar, toolbar, title,
 * StatisticsGraph, list and guideline. inflate creates the layout, optionally adds it to a parent
 * and calls bind. bind checks the required IDs in order and throws naming the first absent one.
 * The guideline is the one field that may be null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;

import com.obraria.musiciankit.pearlets.common.statistics.StatisticsGraph;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatisticsScreenBinding implements ViewBinding {
  /**
   * Typed as View, so bind stores rootView without a cast and accepts a root of any class.
   */
  private final View root;

  public final AppBarLayout appBar;

  public final TextView titleView;

  public final StatisticsGraph statisticsGraph;

  /**
   * May be null, because bind looks it up without the missing-view check, so callers must test it
   * before use.
   */
  public final Guideline guideline;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  private StatisticsScreenBinding(View root, AppBarLayout appBar, TextView titleView,
      StatisticsGraph statisticsGraph, Guideline guideline, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.titleView = titleView;
    this.statisticsGraph = statisticsGraph;
    this.guideline = guideline;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static StatisticsScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResIds.statisticsScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StatisticsScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewResIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewResIds.statisticsTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewResIds.statisticsGraph;
      StatisticsGraph statisticsGraph = (StatisticsGraph) ViewBindings.findChildViewById(rootView, id);
      if (statisticsGraph == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, ViewResIds.statisticsGuideline);

      // The optional guideline lookup above does not set id, so an absent guideline never reaches
      // the error path; id is set again here before the next required check.
      id = ViewResIds.statisticsList;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewResIds.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new StatisticsScreenBinding(rootView, appBar, titleView, statisticsGraph, guideline,
          recyclerView, toolbar);
    }
    // id names the required view that was missing; for example, if the graph is found but the list
    // is not, it holds ViewResIds.statisticsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
