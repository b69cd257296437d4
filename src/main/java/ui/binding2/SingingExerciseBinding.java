/*
 * View binding for the singing exercise layout, whose root is a FrameLayout. inflate builds the
 * view without attaching it, adds it to the parent if asked, and passes it to bind. bind looks up
 * eleven required children in a fixed order and throws, naming the first missing id. The
 * constructor stores those views and also looks up four more with plain findViewById on the root;
 * bind does not check those four for null.
 */
package ui.binding2;

import app.allevik.LayoutIds;
import app.allevik.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraria.musiciankit.exercise.views.SingingScale;
import com.obraria.musiciankit.views.ListeningButton;

public final class SingingExerciseBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ListeningButton listenButton;

  /**
   * The same object as the root; bind casts rootView for this field rather than looking it up by
   * id.
   */
  @NonNull
  public final FrameLayout containerRoot;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final SingingScale singingScale;

  @NonNull
  public final RelativeLayout stavesContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View currentValueBar;

  /**
   * This and the next three fields are filled by findViewById in the constructor, which returns
   * null when no view carries the id.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final View resultsStep;

  @NonNull
  public final View scaleContainer;

  @NonNull
  public final TextView valueText;

  private SingingExerciseBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomPanel, @NonNull TextView captionText,
      @NonNull ListeningButton listenButton, @NonNull FrameLayout containerRoot,
      @NonNull TextView firstLabel, @NonNull ImageView iconImage, @NonNull TextView secondLabel,
      @NonNull SingingScale singingScale, @NonNull RelativeLayout stavesContainer,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull View currentValueBar) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.captionText = captionText;
    this.listenButton = listenButton;
    this.containerRoot = containerRoot;
    this.firstLabel = firstLabel;
    this.iconImage = iconImage;
    this.secondLabel = secondLabel;
    this.singingScale = singingScale;
    this.stavesContainer = stavesContainer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.currentValueBar = currentValueBar;
    // findViewById searches the root and all its descendants, so these views may sit anywhere in
    // the tree.
    this.overlay = rootView.findViewById(ViewIds.overlay);
    this.resultsStep = rootView.findViewById(ViewIds.resultsStep);
    this.scaleContainer = rootView.findViewById(ViewIds.scaleContainer);
    this.valueText = rootView.findViewById(ViewIds.valueText);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so the returned view is always the inflated
   * root, never the parent; it is added afterwards. When attachToParent is true, parent must be
   * non-null.
   */
  @NonNull
  public static SingingExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.singingExercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, since both the containerRoot cast and the constructor call
   * cast it.
   */
  @NonNull
  public static SingingExerciseBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.titleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Several fields take ids under other names, such as listenButton from listeningBtn,
      // iconImage from microphoneIcon and subtitleText from textView2.
      id = ViewIds.listeningBtn;
      ListeningButton listenButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (listenButton == null) {
        break missingId;
      }

      id = ViewIds.microphoneIcon;
      ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.textView2;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.bottomPanel;
      LinearLayout bottomPanel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // No lookup is needed here; the root itself fills containerRoot, so id keeps the bottomPanel
      // value until the next check.
      FrameLayout containerRoot = (FrameLayout) rootView;

      // captionText is bound from the primaryText id.
      id = ViewIds.primaryText;
      TextView captionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.stavesContainer;
      RelativeLayout stavesContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stavesContainer == null) {
        break missingId;
      }

      id = ViewIds.singingScale;
      SingingScale singingScale = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (singingScale == null) {
        break missingId;
      }

      id = ViewIds.currentValueBar;
      View currentValueBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (currentValueBar == null) {
        break missingId;
      }

      id = ViewIds.firstLabel;
      TextView firstLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // secondLabel is bound from the transcribedNoteName id.
      id = ViewIds.transcribedNoteName;
      TextView secondLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new SingingExerciseBinding((FrameLayout) rootView, bottomPanel, captionText,
          listenButton, containerRoot, firstLabel, iconImage, secondLabel, singingScale,
          stavesContainer, subtitleText, titleText, currentValueBar);
    }
    // Reached only through a break; id still names the lookup that returned null, and
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
