/*
 * Maps an inflated instrument-screen layout onto typed fields for its app bar, buttons, text
 * views, containers, toolbar and instrument view. inflate builds the view from
 * ViewLayoutIds.instrumentScreen and hands it to bind. bind checks nineteen required children in a
 * fixed nested order, and treats the spacer and divider as optional. The root is kept as a plain
 * View, so bind accepts a root of any type. Once built, the binding holds the found views in final
 * fields, and getRoot returns the root.
 */
package app.ui.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.session2.ViewLayoutIds;
import app.session2.ViewIds;

import com.obraria.musiciankit.views.instrument.MKInstrumentView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InstrumentScreenBinding implements ViewBinding {
  /**
   * Stored without a cast, unlike the LinearLayout root of the detail binding. Any root view type
   * is accepted here.
   */
  private final View root;

  public final AppBarLayout appBar;

  /**
   * May be null: bind looks up the spacer but does not require it.
   */
  public final Space spacer;

  public final Button actionButton;

  public final ImageButton backButton;

  public final FloatingActionButton fab;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView detailView;

  public final TextView valueView;

  public final TextView labelView;

  public final ConstraintLayout headerLayout;

  public final TextView captionView;

  public final TextView noteView;

  public final MKInstrumentView instrumentView;

  public final TextView hintView;

  public final LinearLayout contentLayout;

  /**
   * May be null: a layout without the divider still binds.
   */
  public final View dividerView;

  public final ConstraintLayout footerLayout;

  public final MaterialToolbar toolbar;

  public final TextView leftLabel;

  public final TextView rightLabel;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate. Those fill every
   * required field with a non-null view.
   */
  private InstrumentScreenBinding(View root, AppBarLayout appBar, Space spacer,
      Button actionButton, ImageButton backButton, FloatingActionButton fab, TextView titleView, TextView subtitleView,
      TextView detailView, TextView valueView, TextView labelView, ConstraintLayout headerLayout,
      TextView captionView, TextView noteView, MKInstrumentView instrumentView,
      TextView hintView, LinearLayout contentLayout, View dividerView, ConstraintLayout footerLayout, MaterialToolbar toolbar,
      TextView leftLabel, TextView rightLabel) {
    this.root = root;
    this.appBar = appBar;
    this.spacer = spacer;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.fab = fab;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.valueView = valueView;
    this.labelView = labelView;
    this.headerLayout = headerLayout;
    this.captionView = captionView;
    this.noteView = noteView;
    this.instrumentView = instrumentView;
    this.hintView = hintView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
  }

  // The spacer and divider are optional; every other view must be present.
  public static InstrumentScreenBinding bind(View view) {
    // missingId is updated before each required lookup, so the final throw names whichever child
    // was absent. Each result is cast to its field type, so a child with the expected id but
    // another class throws ClassCastException instead.
    int missingId = ViewIds.appBar;
    AppBarLayout appBarLayout = (AppBarLayout)ViewBindings.findChildViewById(view, missingId);
    if (appBarLayout != null) {
      // The spacer lookup leaves missingId unchanged and has no null check, since the spacer is
      // optional.
      Space space = (Space)ViewBindings.findChildViewById(view, ViewIds.spacer);
      missingId = ViewIds.actionButton;
      Button button = (Button)ViewBindings.findChildViewById(view, missingId);
      if (button != null) {
        missingId = ViewIds.backButton;
        ImageButton imageButton = (ImageButton)ViewBindings.findChildViewById(view, missingId);
        if (imageButton != null) {
          missingId = ViewIds.fab;
          FloatingActionButton floatingActionButton = (FloatingActionButton)ViewBindings.findChildViewById(view, missingId);
          if (floatingActionButton != null) {
            missingId = ViewIds.title;
            TextView titleView = (TextView)ViewBindings.findChildViewById(view, missingId);
            if (titleView != null) {
              missingId = ViewIds.subtitle;
              TextView subtitleView = (TextView)ViewBindings.findChildViewById(view, missingId);
              if (subtitleView != null) {
                missingId = ViewIds.detail;
                TextView detailView = (TextView)ViewBindings.findChildViewById(view, missingId);
                if (detailView != null) {
                  missingId = ViewIds.value;
                  TextView valueView = (TextView)ViewBindings.findChildViewById(view, missingId);
                  if (valueView != null) {
                    missingId = ViewIds.label;
                    TextView labelView = (TextView)ViewBindings.findChildViewById(view, missingId);
                    if (labelView != null) {
                      missingId = ViewIds.header;
                      ConstraintLayout headerLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, missingId);
                      if (headerLayout != null) {
                        missingId = ViewIds.caption;
                        TextView captionView = (TextView)ViewBindings.findChildViewById(view, missingId);
                        if (captionView != null) {
                          missingId = ViewIds.note;
                          TextView noteView = (TextView)ViewBindings.findChildViewById(view, missingId);
                          if (noteView != null) {
                            missingId = ViewIds.instrument;
                            // The same ViewIds.instrument id is used as the instrument view in the
                            // detail binding, so both layouts must give it an MKInstrumentView.
                            MKInstrumentView instrumentView = (MKInstrumentView)ViewBindings.findChildViewById(view, missingId);
                            if (instrumentView != null) {
                              missingId = ViewIds.hint;
                              TextView hintView = (TextView)ViewBindings.findChildViewById(view, missingId);
                              if (hintView != null) {
                                missingId = ViewIds.content;
                                // In this layout ViewIds.content is cast to LinearLayout, while
                                // the detail binding casts the same id to FrameLayout. Each layout
                                // must match the cast used by its own binding.
                                LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(view, missingId);
                                if (contentLayout != null) {
                                  // Like the spacer, the divider is looked up outside the required
                                  // chain and may stay null.
                                  View dividerView = ViewBindings.findChildViewById(view, ViewIds.divider);
                                  missingId = ViewIds.footer;
                                  ConstraintLayout footerLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, missingId);
                                  if (footerLayout != null) {
                                    missingId = ViewIds.toolbar;
                                    MaterialToolbar materialToolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, missingId);
                                    if (materialToolbar != null) {
                                      missingId = ViewIds.leftLabel;
                                      TextView leftLabel = (TextView)ViewBindings.findChildViewById(view, missingId);
                                      if (leftLabel != null) {
                                        missingId = ViewIds.rightLabel;
                                        TextView rightLabel = (TextView)ViewBindings.findChildViewById(view, missingId);
                                        // Reached only when all nineteen required children are
                                        // non-null. Otherwise control falls through every
                                        // enclosing if to the throw.
                                        if (rightLabel != null)
                                          return new InstrumentScreenBinding(view, appBarLayout, space, button, imageButton, floatingActionButton, titleView, subtitleView, detailView, valueView, labelView, headerLayout, captionView, noteView, instrumentView, hintView, contentLayout, dividerView, footerLayout, materialToolbar, leftLabel, rightLabel);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Only one missing id is reported, the first one in lookup order. If the app bar and the
    // toolbar are both absent, the message names the app bar.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
  }

  public static InstrumentScreenBinding inflate(LayoutInflater inflater) {
    // Shorthand that inflates detached, with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  public static InstrumentScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches manually afterwards, so the returned view is this
    // layout's root. A true attachToParent with a null parent throws NullPointerException at
    // addView.
    View view = inflater.inflate(ViewLayoutIds.instrumentScreen, parent, false);
    if (attachToParent)
      parent.addView(view);
    // bind validates the freshly inflated tree, so an inflated layout without a required child
    // fails right here.
    return bind(view);
  }

  public View getRoot() {
    // Returns whatever view was passed to bind, typed only as View.
    return this.root;
  }
}
