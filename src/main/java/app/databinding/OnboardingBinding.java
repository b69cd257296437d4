/*
 * Holds the onboarding screen's navigation buttons, progress indicator, step container and four
 * included step bindings. The step fields are typed by their abstract bases, so each can hold
 * whichever layout variant was included, and subclasses supply all of them through the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.obraria.musiciankit.views.CircleProgressIndicator;

public abstract class OnboardingBinding extends androidx.databinding.ViewDataBinding {

  // fields
  public final ImageButton buttonBack;
  public final Button buttonContinue;
  public final CircleProgressIndicator progressIndicator;
  public final FrameLayout stepContainer;
  /**
   * The four step bindings belong to included layouts; the subclass registers each as contained so
   * their rebinds run through this binding.
   */
  public final ExerciseCardBinding stepOne;
  public final OptionsPanelBinding stepTwo;
  public final SignInBinding stepFour;
  public final LoadingBinding stepFive;

  protected OnboardingBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      ImageButton buttonBack,
      Button buttonContinue,
      CircleProgressIndicator progressIndicator,
      FrameLayout stepContainer,
      ExerciseCardBinding stepOne,
      OptionsPanelBinding stepTwo,
      SignInBinding stepFour,
      LoadingBinding stepFive
  ) {
    super(bindingComponent, root, localFieldCount);

    this.buttonBack = buttonBack;
    this.buttonContinue = buttonContinue;
    this.progressIndicator = progressIndicator;
    this.stepContainer = stepContainer;
    this.stepOne = stepOne;
    this.stepTwo = stepTwo;
    this.stepFour = stepFour;
    this.stepFive = stepFive;
  }
}
