/*
 * Maps an inflated instrument-detail layout onto typed fields, so callers reach its child views
 * without looking them up again. inflate builds the view from ViewLayoutIds.instrumentDetail and
 * passes it to bind. bind looks up each child by id in a fixed order and records the id it is
 * trying, so a failure can name that id. The views it finds go into final fields set once by the
 * private constructor, and getRoot returns the layout root.
 */
package app.ui.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.session2.ViewLayoutIds;
import app.session2.ViewIds;

import com.obraria.musiciankit.views.instrument.MKInstrumentView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InstrumentDetailBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout. The cast runs only after every required child is
   * found, so a root of another type fails with ClassCastException rather than the missing-view
   * error.
   */
  private final LinearLayout root;

  public final AppBarLayout appBar;

  public final MKInstrumentView instrumentView;

  public final FrameLayout contentFrame;

  /**
   * May be null, because bind accepts a layout that has no divider.
   */
  public final View dividerView;

  public final CheckBox enabledCheckBox;

  public final RelativeLayout optionsLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  public final LinearLayout listLayout;

  public final MaterialToolbar toolbar;

  private InstrumentDetailBinding(LinearLayout root, AppBarLayout appBar, MKInstrumentView instrumentView, FrameLayout contentFrame, View dividerView, CheckBox enabledCheckBox, RelativeLayout optionsLayout, TextView titleView, TextView subtitleView, LinearLayout listLayout, MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.instrumentView = instrumentView;
    this.contentFrame = contentFrame;
    this.dividerView = dividerView;
    this.enabledCheckBox = enabledCheckBox;
    this.optionsLayout = optionsLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.listLayout = listLayout;
    this.toolbar = toolbar;
  }

  // The divider is optional; every other view must be present.
  public static InstrumentDetailBinding bind(View view) {
    // missingId holds the id of the required lookup in progress, so when a lookup returns null the
    // throw at the end reports that exact id. Each lookup also casts its result, so a child of the
    // wrong type throws ClassCastException.
    int missingId = ViewIds.appBar;
    AppBarLayout appBarLayout = (AppBarLayout)ViewBindings.findChildViewById(view, missingId);
    if (appBarLayout != null) {
      missingId = ViewIds.instrument;
      MKInstrumentView mKInstrumentView = (MKInstrumentView)ViewBindings.findChildViewById(view, missingId);
      if (mKInstrumentView != null) {
        missingId = ViewIds.content;
        FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, missingId);
        if (frameLayout != null) {
          // The divider id is passed directly and missingId is left unchanged, since a null
          // divider is not an error.
          View dividerView = ViewBindings.findChildViewById(view, ViewIds.divider);
          missingId = ViewIds.enabledCheck;
          CheckBox checkBox = (CheckBox)ViewBindings.findChildViewById(view, missingId);
          if (checkBox != null) {
            missingId = ViewIds.options;
            RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(view, missingId);
            if (relativeLayout != null) {
              missingId = ViewIds.optionTitle;
              TextView titleView = (TextView)ViewBindings.findChildViewById(view, missingId);
              if (titleView != null) {
                missingId = ViewIds.optionSubtitle;
                TextView subtitleView = (TextView)ViewBindings.findChildViewById(view, missingId);
                if (subtitleView != null) {
                  missingId = ViewIds.list;
                  LinearLayout listLayout = (LinearLayout)ViewBindings.findChildViewById(view, missingId);
                  if (listLayout != null) {
                    missingId = ViewIds.toolbar;
                    MaterialToolbar materialToolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, missingId);
                    // Control reaches the constructor only when all nine required children are
                    // non-null. Any null falls out of the nested ifs to the throw below.
                    if (materialToolbar != null)
                      return new InstrumentDetailBinding((LinearLayout)view, appBarLayout, mKInstrumentView, frameLayout, dividerView, checkBox, relativeLayout, titleView, subtitleView, listLayout, materialToolbar);
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the recorded id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id is not a known resource.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
  }

  public static InstrumentDetailBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller gets a detached view.
    return inflate(inflater, null, false);
  }

  public static InstrumentDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, then adds the view itself, so bind receives the
    // layout root and not the parent. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View view = inflater.inflate(ViewLayoutIds.instrumentDetail, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  public LinearLayout getRoot() {
    return this.root;
  }
}
