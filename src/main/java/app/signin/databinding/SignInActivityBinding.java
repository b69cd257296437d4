/*
 * Base of the sign-in layout bindings, exposing the layout's progress bar, Google sign-in button,
 * toolbar, action button and text views as final public fields. A subclass locates the views and
 * hands them to the protected constructor, which stores each once after the ViewDataBinding part
 * is set up.
 */
package app.signin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Sign-in activity layout binding class.
 *
 */
public abstract class SignInActivityBinding extends ViewDataBinding {

  public final ProgressBar progressBar;

  /** Google Sign-in button. */
  public final SignInButton signInButton;

  public final TextView statusText;

  public final Button actionButton;

  public final TextView subtitleText;

  public final TextView footerText;

  public final TextView hintText;

  public final MaterialToolbar toolbar;

  protected SignInActivityBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      ProgressBar progressBar,
      SignInButton signInButton,
      TextView statusText,
      Button actionButton,
      TextView subtitleText,
      TextView footerText,
      TextView hintText,
      MaterialToolbar toolbar) {
    // The ViewDataBinding part must be built first; localFieldCount sizes its set of observed
    // local fields, and both subclasses pass 0.
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.signInButton = signInButton;
    this.statusText = statusText;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.hintText = hintText;
    this.toolbar = toolbar;
  }
}
