/*
 * Binds the onboarding screen layout, which includes four step layouts inside a content frame. The
 * static tables give ten slots: root frame 0, content frame 1, included step bindings 2 to 5, and
 * id-mapped controls 6 to 9. The constructor registers each step as contained, then invalidates;
 * from then on invalidation, pending checks and binding execution each fan out from this binding
 * to the four steps.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.obraria.musiciankit.views.CircleProgressIndicator;

import animation.LayoutResIds;
import animation.ViewIds;

public class OnboardingStepsBinding extends OnboardingBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
  private static final android.util.SparseIntArray viewsWithIds;

  /**
   * Bit 0x10 is set by invalidateAll; any nonzero value counts as pending.
   */
  private long dirtyFlags = -1L;
  private final FrameLayout contentFrame;
  private final FrameLayout rootFrame;

  static {
    includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
    // the step layouts are included in the view at index 1 and take binding indices 2..5
    includes.setIncludes(1, new String[]{
        "include_onboarding_step_1",
        "include_onboarding_step_2",
        "include_onboarding_step_4",
        "include_onboarding_step_5"
    }, new int[]{
        2,
        3,
        4,
        5
    }, new int[]{
        LayoutResIds.INCLUDE_ONBOARDING_STEP_1,
        LayoutResIds.INCLUDE_ONBOARDING_STEP_2,
        LayoutResIds.INCLUDE_ONBOARDING_STEP_4,
        LayoutResIds.INCLUDE_ONBOARDING_STEP_5
    });
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(ViewIds.STEP_CONTAINER, 6);
    viewsWithIds.put(ViewIds.BACK_BUTTON, 7);
    viewsWithIds.put(ViewIds.PROGRESS_INDICATOR, 8);
    viewsWithIds.put(ViewIds.NEXT_BUTTON, 9);
  }

  public OnboardingStepsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the existing tree and, for each include found under slot 1, creates its
    // binding and stores it in the slot listed for that layout.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
  }
  private OnboardingStepsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Controls come from id slots 6 to 9, for example NEXT_BUTTON in slot 9 becomes
    // buttonContinue; the step fields come from include slots 2 to 5.
    super(bindingComponent, root, 4
        , (ImageButton) bindings[7]
        , (Button) bindings[9]
        , (CircleProgressIndicator) bindings[8]
        , (FrameLayout) bindings[6]
        , (ExerciseCardBinding) bindings[2]
        , (OptionsPanelBinding) bindings[3]
        , (SignInBinding) bindings[4]
        , (LoadingBinding) bindings[5]
        );
    // contentFrame and rootFrame have no public field; they are kept here to clear their layout
    // tags.
    this.contentFrame = (FrameLayout) bindings[1];
    this.contentFrame.setTag(null);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    // Registering the steps before invalidateAll lets each step's rebind request pass up to this
    // binding, so the screen rebinds in one pass.
    setContainedBinding(stepOne);
    setContainedBinding(stepTwo);
    setContainedBinding(stepFour);
    setContainedBinding(stepFive);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // These layouts declare no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x10L;
    }
    stepOne.invalidateAll();
    stepTwo.invalidateAll();
    stepFour.invalidateAll();
    stepFive.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Checks the steps in order and returns at the first one with pending work; false only when
    // this binding and all four steps are clean.
    if (stepOne.hasPendingBindings()) {
      return true;
    }
    if (stepTwo.hasPendingBindings()) {
      return true;
    }
    if (stepFour.hasPendingBindings()) {
      return true;
    }
    if (stepFive.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears this binding's own flag before running the steps, since this layout has nothing of
    // its own to bind.
    synchronized(this) {
      dirtyFlags = 0L;
    }
    // execute dependencies
    androidx.databinding.ViewDataBinding.executeBindingsOn(stepOne);
    androidx.databinding.ViewDataBinding.executeBindingsOn(stepTwo);
    androidx.databinding.ViewDataBinding.executeBindingsOn(stepFour);
    androidx.databinding.ViewDataBinding.executeBindingsOn(stepFive);
  }
}
