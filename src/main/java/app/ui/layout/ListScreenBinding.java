/*
 * Wraps the list screen layout: a ConstraintLayout root holding an app bar, a toolbar and a
 * RecyclerView. Both inflate overloads end in the three-argument one, which inflates
 * LayoutIds.listScreen and passes the root to bind. bind finds every child before building the
 * binding, so a missing view fails at bind time rather than on first use.
 */
package app.ui.layout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ListScreenBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  public final AppBarLayout appBar;
  public final RecyclerView recyclerView;
  public final MaterialToolbar toolbar;

  private ListScreenBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout appBar,
      @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    // Children are resolved in the order appBar, recyclerView, toolbar, and the first null result
    // throws through missingId with that id.
    id = ViewIds.appBar;
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar == null) {
      return missingId(rootView, id);
    }
    id = ViewIds.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      return missingId(rootView, id);
    }
    id = ViewIds.toolbar;
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      return missingId(rootView, id);
    }
    // Casting the root throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ListScreenBinding((ConstraintLayout) rootView, appBar, recyclerView, toolbar);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // For a screen-level view with no parent: no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the screen root; attaching is done separately
    // with addView.
    View root = inflater.inflate(LayoutIds.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static ListScreenBinding missingId(@NonNull View root, int missingId) {
    String missingViewName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: " + missingViewName);
  }
}
