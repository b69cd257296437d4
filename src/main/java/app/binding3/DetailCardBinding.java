/*
 * Gives typed, final references to the views of the detail card layout, so callers reach each
 * child through a field instead of repeated ID lookups. inflate builds the layout from its
 * resource, optionally adds it to a parent, and always passes the new root to bind. bind can also
 * be called directly on a view that is already inflated. It looks up every child ID in a fixed
 * order and either builds the binding or throws at the first required ID it cannot find. Once
 * built, the binding never changes, and every field except endGuideline is non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding implements ViewBinding {
  /**
   * The outermost view handed to bind, which is not itself looked up by ID; it stays private and
   * is reached only through getRoot.
   */
  private final ConstraintLayout root;

  public final TextView titleView;

  public final TextView subtitleView;

  public final AppBarLayout appBar;

  public final LinearLayout contentLayout;

  public final TextView labelView;

  public final TextView valueView;

  public final MaterialCardView cardView;

  public final Guideline startGuideline;

  public final Guideline middleGuideline;

  /**
   * Can be null, because bind looks this guideline up without the missing-view check, so code
   * using it must test for null first.
   */
  public final Guideline endGuideline;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final TextView tertiaryText;

  public final TextView quaternaryText;

  public final ImageView iconView;

  public final Button actionButton;

  public final LinearLayout footerLayout;

  public final TextView infoView;

  public final TextView extraInfoView;

  public final TextView hintView;

  public final TextView summaryView;

  public final TextView dateView;

  public final TextView durationView;

  public final TextView tagView;

  public final MaterialToolbar toolbar;

  public final TextView footerNoteView;

  /**
   * Private, so bind is the only way to build an instance, and every reference except endGuideline
   * has already passed its null check; the arguments are stored as given, with no further checks.
   */
  private DetailCardBinding(ConstraintLayout root, TextView titleView, TextView subtitleView,
      AppBarLayout appBar, LinearLayout contentLayout, TextView labelView, TextView valueView,
      MaterialCardView cardView, Guideline startGuideline, Guideline middleGuideline,
      Guideline endGuideline, TextView primaryText, TextView secondaryText, TextView tertiaryText,
      TextView quaternaryText, ImageView iconView, Button actionButton, LinearLayout footerLayout,
      TextView infoView, TextView extraInfoView, TextView hintView, TextView summaryView,
      TextView dateView, TextView durationView, TextView tagView, MaterialToolbar toolbar,
      TextView footerNoteView) {
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.labelView = labelView;
    this.valueView = valueView;
    this.cardView = cardView;
    this.startGuideline = startGuideline;
    this.middleGuideline = middleGuideline;
    this.endGuideline = endGuideline;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.quaternaryText = quaternaryText;
    this.iconView = iconView;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
    this.infoView = infoView;
    this.extraInfoView = extraInfoView;
    this.hintView = hintView;
    this.summaryView = summaryView;
    this.dateView = dateView;
    this.durationView = durationView;
    this.tagView = tagView;
    this.toolbar = toolbar;
    this.footerNoteView = footerNoteView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast; it is the
   * same object bind received.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is then called on
   * it; when it is false, parent may be null.
   */
  public static DetailCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the inflater take layout parameters
    // from the parent and leaves attaching to the next step; bind then runs on the root whether or
    // not it was added.
    View root = inflater.inflate(LayoutResIds.detailCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must hold views with the expected IDs and classes; a view of the wrong class makes
   * its cast throw ClassCastException rather than the missing-view error.
   */
  public static DetailCardBinding bind(View rootView) {
    int id;
    // Every break leaves this block and skips its return, and the block is otherwise left only by
    // that return, so the code after it runs exactly when a required view is missing. Lookups stop
    // at the first absent ID, and later ones are not tried.
    missingId: {
      id = ViewResIds.detailTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewResIds.detailSubtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewResIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewResIds.detailContent;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewResIds.detailLabel;
      TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ViewResIds.detailValue;
      TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // ViewResIds.detailCard is the ID of the card view inside the layout, a different constant
      // from LayoutResIds.detailCard, which inflate uses to choose the layout.
      id = ViewResIds.detailCard;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewResIds.detailStartGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewResIds.detailMiddleGuideline;
      Guideline middleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, ViewResIds.detailEndGuideline);

      // The optional guideline lookup just above leaves id untouched and has no break, so an
      // absent end guideline never reaches the error path or its message; id is set afresh here
      // before the next required check.
      id = ViewResIds.primaryText;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewResIds.secondaryText;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewResIds.tertiaryText;
      TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = ViewResIds.quaternaryText;
      TextView quaternaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quaternaryText == null) {
        break missingId;
      }

      id = ViewResIds.detailIcon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewResIds.detailActionButton;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewResIds.detailFooter;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewResIds.infoText;
      TextView infoView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = ViewResIds.extraInfoText;
      TextView extraInfoView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (extraInfoView == null) {
        break missingId;
      }

      id = ViewResIds.detailHint;
      TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = ViewResIds.summaryText;
      TextView summaryView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = ViewResIds.dateText;
      TextView dateView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = ViewResIds.durationText;
      TextView durationView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = ViewResIds.tagText;
      TextView tagView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewResIds.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewResIds.footerNote;
      TextView footerNoteView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerNoteView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups succeed, so a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new DetailCardBinding((ConstraintLayout) rootView, titleView, subtitleView, appBar,
          contentLayout, labelView, valueView, cardView, startGuideline, middleGuideline,
          endGuideline, primaryText, secondaryText, tertiaryText, quaternaryText, iconView,
          actionButton, footerLayout, infoView, extraInfoView, hintView, summaryView, dateView,
          durationView, tagView, toolbar, footerNoteView);
    }
    // Turns the numeric ID into its full resource name for the message. For example, if the title
    // is found but the subtitle is not, id still equals ViewResIds.detailSubtitle when the block
    // is left, and the message names that entry. getResourceName throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a binding with a null field, makes a layout that lacks
    // a required view fail at bind time instead of at the first use of that field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
