/*
 * Holds typed references to the views of an exercise card: two buttons, an image, three text
 * views, a constraint group and the root layout. Concrete subclasses find these views in an
 * inflated layout and pass them up through the constructor, so code that shows a card can use
 * either layout variant through this one type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.obraria.musiciankit.views.AspectRatioFittingImageView;
import com.google.android.material.button.MaterialButton;

public abstract class ExerciseCardBinding extends androidx.databinding.ViewDataBinding {

  // fields
  public final MaterialButton primaryButton;
  public final Button secondaryButton;
  public final AspectRatioFittingImageView cardImage;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView detailText;
  public final Group contentGroup;
  public final ConstraintLayout rootLayout;

  /**
   * Stores each view as given; the subclasses pass the layout root as rootLayout and a
   * localFieldCount of zero.
   */
  protected ExerciseCardBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      MaterialButton primaryButton,
      Button secondaryButton,
      AspectRatioFittingImageView cardImage,
      TextView titleText,
      TextView subtitleText,
      TextView detailText,
      Group contentGroup,
      ConstraintLayout rootLayout
  ) {
    super(bindingComponent, root, localFieldCount);

    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.cardImage = cardImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.contentGroup = contentGroup;
    this.rootLayout = rootLayout;
  }
}
