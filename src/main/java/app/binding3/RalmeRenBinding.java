/*
 * Binds the pitch_trainer layout to RalmeRenBinding: an app bar, a toolbar, two buttons, a text
 * label, an instrument view, a RalmeRenCard, a divider and two guidelines under a ConstraintLayout
 * root. inflate builds the tree from LayoutResIds.pitch_trainer, not from a layout named after the
 * class, and passes the root to bind. bind looks the views up in an order that differs from the
 * field and constructor order. It throws a NullPointerException naming the first required id it
 * cannot find. Only the end guideline may be absent, in which case it is stored as null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.RalmeRenCard;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;

public final class RalmeRenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as a plain View, so any view class under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final MKInstrumentView instrument;

  /**
   * Found under the id label_text.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Null when the inflated layout has no end_guideline; read it only after a null check.
   */
  @Nullable
  public final Guideline endGuideline;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final RalmeRenCard trainerCard;

  @NonNull
  public final MaterialToolbar toolbar;

  private RalmeRenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View divider, @NonNull Button firstButton, @NonNull MKInstrumentView instrument,
      @NonNull TextView label, @NonNull Guideline startGuideline,
      @Nullable Guideline endGuideline, @NonNull Button secondButton,
      @NonNull RalmeRenCard trainerCard, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.divider = divider;
    this.firstButton = firstButton;
    this.instrument = instrument;
    this.label = label;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.secondButton = secondButton;
    this.trainerCard = trainerCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RalmeRenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent but attaching waits for the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResIds.pitch_trainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RalmeRenBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // Required lookups run app_bar, first_button, second_button, label_text, start_guideline,
    // instrument_view, trainer_card, toolbar, divider. If several are missing, only the earliest
    // in this order is reported.
    missingId: {
      id = ViewResIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewResIds.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewResIds.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewResIds.label_text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewResIds.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Not present in every variant of the layout.
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, ViewResIds.end_guideline);

      id = ViewResIds.instrument_view;
      MKInstrumentView instrument = ViewBindings.findChildViewById(rootView, id);
      if (instrument == null) {
        break missingId;
      }

      id = ViewResIds.trainer_card;
      RalmeRenCard trainerCard = ViewBindings.findChildViewById(rootView, id);
      if (trainerCard == null) {
        break missingId;
      }

      id = ViewResIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewResIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Arguments are positional and several share a type: firstButton and secondButton are both
      // Button, startGuideline and endGuideline both Guideline. A swap here would compile and bind
      // the wrong views.
      return new RalmeRenBinding((ConstraintLayout) rootView, appBar, divider, firstButton,
          instrument, label, startGuideline, endGuideline, secondButton, trainerCard, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
