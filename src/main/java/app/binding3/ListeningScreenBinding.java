/*
 * Gives typed, final references to the views of the listening screen layout. inflate builds the
 * layout from its resource, optionally adds it to a parent and passes the root to bind. bind looks
 * up each child ID in a fixed order and throws at the first one it cannot find. Every lookup here
 * is required, so a binding that is built holds no null fields. The root must be a
 * ConstraintLayout, and the views include ConstraintLayout groups and guidelines alongside the
 * library's ListeningButton.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;

import com.obraria.musiciankit.views.ListeningButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListeningScreenBinding implements ViewBinding {
  /**
   * The root view given to bind; it is private and exposed only through getRoot.
   */
  private final ConstraintLayout root;

  public final TextView titleView;

  public final TextView subtitleView;

  public final AppBarLayout appBar;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final ImageButton closeButton;

  /**
   * A ConstraintLayout Group, found by ID like any other child; bind treats its absence the same
   * way as a missing text or button.
   */
  public final Group contentGroup;

  public final TextView captionView;

  public final Guideline startGuideline;

  public final Guideline middleGuideline;

  public final Guideline endGuideline;

  public final TextView labelView;

  public final TextView valueView;

  public final ImageView iconView;

  public final Group listeningGroup;

  public final ListeningButton listeningButton;

  public final ImageButton playButton;

  public final ImageButton stopButton;

  /**
   * Typed as plain View, so bind accepts whatever view class carries the divider ID, with no cast.
   */
  public final View dividerView;

  public final Group footerGroup;

  public final TextView scoreView;

  public final TextView noteView;

  public final TextView hintView;

  public final TextView statusView;

  public final MaterialToolbar toolbar;

  public final TextView footerTextView;

  /**
   * Private, so instances come only from bind, after every reference has passed its null check;
   * each argument is stored unchanged.
   */
  private ListeningScreenBinding(ConstraintLayout root, TextView titleView, TextView subtitleView,
      AppBarLayout appBar, Button primaryButton, Button secondaryButton, ImageButton closeButton,
      Group contentGroup, TextView captionView, Guideline startGuideline, Guideline middleGuideline,
      Guideline endGuideline, TextView labelView, TextView valueView, ImageView iconView,
      Group listeningGroup, ListeningButton listeningButton, ImageButton playButton,
      ImageButton stopButton, View dividerView, Group footerGroup, TextView scoreView,
      TextView noteView, TextView hintView, TextView statusView, MaterialToolbar toolbar,
      TextView footerTextView) {
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.appBar = appBar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.closeButton = closeButton;
    this.contentGroup = contentGroup;
    this.captionView = captionView;
    this.startGuideline = startGuideline;
    this.middleGuideline = middleGuideline;
    this.endGuideline = endGuideline;
    this.labelView = labelView;
    this.valueView = valueView;
    this.iconView = iconView;
    this.listeningGroup = listeningGroup;
    this.listeningButton = listeningButton;
    this.playButton = playButton;
    this.stopButton = stopButton;
    this.dividerView = dividerView;
    this.footerGroup = footerGroup;
    this.scoreView = scoreView;
    this.noteView = noteView;
    this.hintView = hintView;
    this.statusView = statusView;
    this.toolbar = toolbar;
    this.footerTextView = footerTextView;
  }

  /**
   * Returns the same object bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws
   * NullPointerException.
   */
  public static ListeningScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can supply layout parameters; attaching is left to
    // the explicit addView below, and bind runs on the root either way.
    View root = inflater.inflate(LayoutResIds.listeningScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view with this layout's structure. Each view that is found must
   * match its cast type, or ClassCastException is thrown instead of the missing-view error.
   */
  public static ListeningScreenBinding bind(View rootView) {
    // Tracks the ID being looked up, which the error path after the block turns into a readable
    // name.
    int id;
    // A break skips the return at the end of the block, so the statements after the block run only
    // when a required view is missing; the first missing ID stops all later lookups.
    missingId: {
      id = ViewResIds.listeningTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewResIds.listeningSubtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewResIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewResIds.listeningPrimaryButton;
      Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The secondary button is taken from ViewResIds.actionButton, an ID that
      // RecyclerScreenBinding also looks up; each binding searches only under its own root.
      id = ViewResIds.actionButton;
      Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewResIds.closeButton;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewResIds.contentGroup;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ViewResIds.listeningCaption;
      TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = ViewResIds.startGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewResIds.middleGuideline;
      Guideline middleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      // Unlike the end guideline in DetailCardBinding, this one is required, and its absence
      // throws.
      id = ViewResIds.endGuideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewResIds.listeningLabel;
      TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ViewResIds.listeningValue;
      TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewResIds.listeningIcon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewResIds.listeningGroup;
      Group listeningGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (listeningGroup == null) {
        break missingId;
      }

      // Cast to the library's ListeningButton; a view with this ID but another class throws
      // ClassCastException here.
      id = ViewResIds.listeningButton;
      ListeningButton listeningButton = (ListeningButton) ViewBindings.findChildViewById(rootView, id);
      if (listeningButton == null) {
        break missingId;
      }

      id = ViewResIds.playButton;
      ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ViewResIds.stopButton;
      ImageButton stopButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = ViewResIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewResIds.footerGroup;
      Group footerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = ViewResIds.scoreText;
      TextView scoreView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = ViewResIds.noteText;
      TextView noteView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = ViewResIds.listeningHint;
      TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = ViewResIds.statusText;
      TextView statusView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = ViewResIds.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewResIds.footerText;
      TextView footerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a ConstraintLayout
      // fails with ClassCastException, not with the missing-view message.
      return new ListeningScreenBinding((ConstraintLayout) rootView, titleView, subtitleView,
          appBar, primaryButton, secondaryButton, closeButton, contentGroup, captionView,
          startGuideline, middleGuideline, endGuideline, labelView, valueView, iconView,
          listeningGroup, listeningButton, playButton, stopButton, dividerView, footerGroup,
          scoreView, noteView, hintView, statusView, toolbar, footerTextView);
    }
    // id holds the last ID tried. For example, if statusText is absent, every earlier lookup
    // succeeded and the message names that ID's resource entry. getResourceName throws
    // Resources.NotFoundException when the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time means a layout missing a required view fails at once rather than at
    // the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
