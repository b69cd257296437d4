/*
 * Binds a coordinator-rooted screen with an app bar, toolbar, title, guideline, action button and
 * recycler view to typed fields. inflate creates the layout, optionally adds it to a parent and
 * calls bind. bind looks up six child IDs in order and throws naming the first absent one, so all
 * fields of a built binding are non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding implements ViewBinding {
  private final CoordinatorLayout root;

  public final AppBarLayout appBar;

  /**
   * Holds the view found under ViewResIds.actionButton; the constructor parameter that carries it
   * is named actionButton.
   */
  public final Button buttonNext;

  /**
   * Holds the view found under ViewResIds.recyclerView; the constructor parameter that carries it
   * is named recyclerView.
   */
  public final RecyclerView configRecyclerView;

  /**
   * Filled from ViewResIds.startGuideline, the same ID that ListeningScreenBinding uses for its
   * start guideline.
   */
  public final Guideline guideline;

  public final TextView titleView;

  public final MaterialToolbar toolbar;

  private RecyclerScreenBinding(CoordinatorLayout root, AppBarLayout appBar, Button actionButton,
      RecyclerView recyclerView, Guideline guideline, TextView titleView,
      MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.buttonNext = actionButton;
    this.configRecyclerView = recyclerView;
    this.guideline = guideline;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public static RecyclerScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(LayoutResIds.recyclerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerScreenBinding bind(View rootView) {
    int id;
    // A break jumps past the return to the error path, with id still set to the ID that failed.
    missingId: {
      id = ViewResIds.recyclerAppBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewResIds.actionButton;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewResIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewResIds.startGuideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewResIds.recyclerTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewResIds.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout; the cast comes after every lookup, so missing
      // children are reported first.
      return new RecyclerScreenBinding((CoordinatorLayout) rootView, appBar, actionButton,
          recyclerView, guideline, titleView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
