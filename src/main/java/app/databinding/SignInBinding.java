/*
 * Holds the views of a sign-in screen: three guidelines, a background view, a logo, a sign-in
 * button and four text views. Subclasses fill every field through the constructor, so code can use
 * either orientation's layout through this type.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.common.SignInButton;

public abstract class SignInBinding extends androidx.databinding.ViewDataBinding {

  // fields
  public final Guideline topGuideline;
  /**
   * The guideline fields can be null, because the portrait subclass passes null for all three, so
   * check them before use.
   */
  public final Guideline middleGuideline;
  public final Guideline bottomGuideline;
  public final View backgroundView;
  public final ImageView logoImage;
  public final SignInButton signInButton;
  public final TextView headlineText;
  public final TextView bodyText;
  public final TextView footerText;
  public final TextView captionText;

  protected SignInBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      Guideline topGuideline,
      Guideline middleGuideline,
      Guideline bottomGuideline,
      View backgroundView,
      ImageView logoImage,
      SignInButton signInButton,
      TextView headlineText,
      TextView bodyText,
      TextView footerText,
      TextView captionText
  ) {
    // Stores each view as passed, nulls included.
    super(bindingComponent, root, localFieldCount);

    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.backgroundView = backgroundView;
    this.logoImage = logoImage;
    this.signInButton = signInButton;
    this.headlineText = headlineText;
    this.bodyText = bodyText;
    this.footerText = footerText;
    this.captionText = captionText;
  }
}
