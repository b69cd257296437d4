/*
 * Fills SignInBinding from the portrait sign-in layout, which has only the root and six id-mapped
 * views. The constructor passes null for the three guideline fields, so code using SignInBinding
 * has to allow for them being absent. Because the layout declares no variables and nothing is
 * observed, executeBindings does nothing but clear the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;

import animation.ViewIds;

public class SignInPortraitBinding extends SignInBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
  private static final android.util.SparseIntArray viewsWithIds;

  private long dirtyFlags = -1L;

  static {
    includes = null;
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(ViewIds.LOGO_IMAGE, 1);
    viewsWithIds.put(ViewIds.HEADLINE_TEXT, 2);
    viewsWithIds.put(ViewIds.FOOTER_TEXT, 3);
    viewsWithIds.put(ViewIds.BODY_TEXT, 4);
    viewsWithIds.put(ViewIds.CAPTION_TEXT, 5);
    viewsWithIds.put(ViewIds.SIGN_IN_BUTTON, 6);
  }

  public SignInPortraitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root in slot 0 and LOGO_IMAGE through SIGN_IN_BUTTON in slots 1 to 6.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }
  private SignInPortraitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // this layout has no guidelines
    super(bindingComponent, root, 0
        , null
        , null
        , null
        , (View) bindings[0]
        , (ImageView) bindings[1]
        , (SignInButton) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    // The root is backgroundView; its tag is cleared before setRootTag attaches this binding to
    // it.
    this.backgroundView.setTag(null);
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * No view is updated here; the pass only resets dirtyFlags, so hasPendingBindings turns false.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }
}
