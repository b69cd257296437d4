/*
 * Abstract data-binding holder for the vocal range layout. It keeps eleven final references: four
 * ConstraintLayout Groups, a listening button, a microphone icon and five text views. The subclass
 * constructor sets them once, casting each from its mapped array. No variables or observable
 * fields are declared here, so a subclass only needs to pass views and the observed-field count
 * through.
 */
package ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.obraria.musiciankit.views.ListeningButton;

public abstract class VocalRangeBaseBinding extends ViewDataBinding {

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * toggling one of these changes several views at once.
   */
  @NonNull
  public final Group firstGroup;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final ListeningButton listeningBtn;

  @NonNull
  public final ImageView microphoneIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Group fourthGroup;

  @NonNull
  public final TextView transcribedNoteName;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observed-field tracking by it; the
   * views are stored in argument order without further checks.
   */
  protected VocalRangeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group firstGroup, Group secondGroup, ListeningButton listeningBtn,
      ImageView microphoneIcon, TextView primaryText, TextView secondaryText, Group thirdGroup,
      TextView tertiaryText, TextView textView2, Group fourthGroup,
      TextView transcribedNoteName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.listeningBtn = listeningBtn;
    this.microphoneIcon = microphoneIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.thirdGroup = thirdGroup;
    this.tertiaryText = tertiaryText;
    this.textView2 = textView2;
    this.fourthGroup = fourthGroup;
    this.transcribedNoteName = transcribedNoteName;
  }
}
