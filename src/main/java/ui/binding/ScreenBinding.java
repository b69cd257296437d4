/*
 * Binds a layout whose root is a ConstraintLayout to typed references for its toolbar, scroll
 * view, status text, progress bar, bottom frame and two buttons. bind() looks up each child by ID
 * and fails fast on the first one absent; inflate() builds the view tree and then binds it.
 * Several public fields are named differently from their IDs: container becomes bottomPanel,
 * buttonTwo becomes buttonPrevious, buttonOne becomes firstButton and progressBar becomes
 * theoryLoadingProgressBar.
 */
package ui.binding;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class ScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button firstButton;
    public final Button buttonPrevious;
    public final FrameLayout bottomPanel;
    public final ProgressBar theoryLoadingProgressBar;
    public final ScrollView scrollView;
    public final TextView statusText;
    public final MaterialToolbar toolbar;

    /**
     * The arguments come in a different order from the fields; buttonTwo fills buttonPrevious and
     * buttonOne fills firstButton.
     */
    private ScreenBinding(
            ConstraintLayout rootView,
            FrameLayout container,
            Button buttonTwo,
            Button buttonOne,
            ScrollView scrollView,
            ProgressBar progressBar,
            TextView statusText,
            MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.bottomPanel = container;
        this.buttonPrevious = buttonTwo;
        this.firstButton = buttonOne;
        this.scrollView = scrollView;
        this.theoryLoadingProgressBar = progressBar;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup reuses id so that the exception can name the missing resource. The root must be
     * a ConstraintLayout, or the final cast throws ClassCastException.
     */
    public static ScreenBinding bind(View rootView) {
        int id = ViewIds.container;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " +rootView.getResources().getResourceName(id));
        }

        id = ViewIds.buttonTwo;
        Button buttonTwo = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonTwo == null) {
            throw new NullPointerException("Missing required view with ID: " +rootView.getResources().getResourceName(id));
        }

        id = ViewIds.buttonOne;
        Button buttonOne = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonOne == null) {
            throw new NullPointerException("Missing required view with ID: " +rootView.getResources().getResourceName(id));
        }

        id = ViewIds.scrollView;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " +rootView.getResources().getResourceName(id));
        }

        id = ViewIds.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " +rootView.getResources().getResourceName(id));
        }

        id = ViewIds.statusText;
        TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " +rootView.getResources().getResourceName(id));
        }

        id = ViewIds.toolbar;
        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " +rootView.getResources().getResourceName(id));
        }

        return new ScreenBinding((ConstraintLayout) rootView, container, buttonTwo, buttonOne, scrollView, progressBar, statusText, toolbar);
    }

  /**
   * Inflates without attaching, so parent only supplies layout parameters, then adds the view
   * itself when asked; parent must be non-null when attachToParent is true.
   */
  public static ScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIds.layoutId, parent, false);

    if (attachToParent) {
      parent.addView(view);
    }

    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
