/*
 * Binds the sign-in activity layout by collecting its root LinearLayout and eight identified views
 * into the fields of SignInActivityBinding. The static table maps each SignInViewIds value to a
 * slot of the array that mapBindings fills, and the private constructor casts those slots into the
 * base constructor's parameters. The layout declares no variables, so rebinding only clears a
 * dirty flag.
 */
package app.signin.databinding;

import app.signin.resources.SignInViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Sign-in activity layout binding implementation.
 *
 */
public class SignInActivityBindingImpl extends SignInActivityBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is kept for the root, hence slots 1 to 8 here and the array size 9 passed to
   * mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(SignInViewIds.signInIdH, 1);
    sViewsWithIds.put(SignInViewIds.signInIdC, 2);
    sViewsWithIds.put(SignInViewIds.signInIdF, 3);
    sViewsWithIds.put(SignInViewIds.signInIdE, 4);
    sViewsWithIds.put(SignInViewIds.signInIdG, 5);
    sViewsWithIds.put(SignInViewIds.signInIdB, 6);
    sViewsWithIds.put(SignInViewIds.signInIdA, 7);
    sViewsWithIds.put(SignInViewIds.signInIdD, 8);
  }

  // views
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public SignInActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private SignInActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base class's parameter order, not slot order: the view carrying
    // signInIdA sits in slot 7 and becomes progressBar, and slot 8 (signInIdD) becomes
    // actionButton. A view of another type in a slot fails the cast with ClassCastException.
    super(bindingComponent, root, 0
            , (ProgressBar) bindings[7]
            , (SignInButton) bindings[6]
            , (TextView) bindings[2]
            , (Button) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (MaterialToolbar) bindings[1]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, executing bindings only marks them clean;
      // hasPendingBindings stays true from construction until this runs.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
