/*
 * Binds the instrument_practice layout: app bar, toolbar, content area, instrument view, list, and
 * stop and start buttons. inflate builds the tree and passes its root to bind, which looks each
 * view up by id in a fixed order. Every view except the start button is required, and the first
 * required one that is absent aborts binding with a NullPointerException naming its id. The start
 * button is stored as null when the inflated layout lacks it, so the binding still succeeds.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obraria.musiciankit.views.instrument.MKInstrumentView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;

public final class InstrumentPracticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Null when the inflated layout has no start_button, so every use must check it first.
   */
  @Nullable
  public final Button startButton;

  @NonNull
  public final Button stopButton;

  /**
   * Looked up under the id instrument_view.
   */
  @NonNull
  public final MKInstrumentView instrument;

  /**
   * Looked up under the id item_list, not recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private InstrumentPracticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout content,
      @Nullable Button startButton, @NonNull Button stopButton,
      @NonNull MKInstrumentView instrument, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.startButton = startButton;
    this.stopButton = stopButton;
    this.instrument = instrument;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstrumentPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; adding to it happens below and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.instrument_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstrumentPracticeBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // Required lookups run app_bar, content, stop_button, instrument_view, item_list, toolbar. The
    // start_button lookup never assigns id, so an absent start_button can never be the id
    // reported.
    missingId: {
      id = ViewResIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewResIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Not present in every variant of the layout.
      Button startButton = ViewBindings.findChildViewById(rootView, ViewResIds.start_button);

      id = ViewResIds.stop_button;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = ViewResIds.instrument_view;
      MKInstrumentView instrument = ViewBindings.findChildViewById(rootView, id);
      if (instrument == null) {
        break missingId;
      }

      id = ViewResIds.item_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewResIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; startButton may be passed as null, all
      // other views are known non-null here.
      return new InstrumentPracticeBinding((ConstraintLayout) rootView, appBar, content,
          startButton, stopButton, instrument, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
