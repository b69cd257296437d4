/*
 * Binds a sign-in layout to the same SignInActivityBinding fields as SignInActivityBindingImpl,
 * using an identical ID-to-slot table and cast order, so both layouts must give their views the
 * same SignInViewIds values and view types. Construction maps the views, clears the root's tag,
 * registers the binding on the root and requests a first rebind; since no variables exist,
 * rebinding only clears the dirty flag.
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
 * Sign-in layout binding implementation.
 *
 */
public class SignInDialogBindingImpl extends SignInActivityBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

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

  /**
   * Starts at -1 so the binding counts as pending even before invalidateAll narrows it to the
   * single flag 0x1.
   */
  private long mDirtyFlags = -1L;

  public SignInDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Nine slots: index 0 for the root LinearLayout and 1 to 8 for the views listed in
    // sViewsWithIds; an ID missing from the layout leaves its slot null and the matching field
    // null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private SignInDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable ID is rejected by returning false, because the layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
