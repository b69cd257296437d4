/*
 * Binds a card layout to ExerciseCardBinding by walking the inflated view tree once and placing
 * each view into a numbered slot. The static table maps view ids to slots 1 to 7, the root takes
 * slot 0, and the private constructor casts each slot into the matching base field. The layout has
 * no variables or observed fields, so a binding pass only clears the dirty flag that invalidateAll
 * sets.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.obraria.musiciankit.views.AspectRatioFittingImageView;
import com.google.android.material.button.MaterialButton;

import animation.ViewIds;

public class ExerciseCardPrimaryBinding extends ExerciseCardBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
  private static final android.util.SparseIntArray viewsWithIds;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1, and
   * executeBindings clears it to zero.
   */
  private long dirtyFlags = -1L;

  static {
    includes = null;
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(ViewIds.CARD_IMAGE, 1);
    viewsWithIds.put(ViewIds.DETAIL_TEXT, 2);
    viewsWithIds.put(ViewIds.TITLE_TEXT, 3);
    viewsWithIds.put(ViewIds.SUBTITLE_TEXT, 4);
    viewsWithIds.put(ViewIds.PRIMARY_BUTTON, 5);
    viewsWithIds.put(ViewIds.SECONDARY_BUTTON, 6);
    viewsWithIds.put(ViewIds.CONTENT_GROUP, 7);
  }

  public ExerciseCardPrimaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root plus seven id-mapped views, so the count must cover every slot index
    // used in the id table.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }
  private ExerciseCardPrimaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[5]
        , (Button) bindings[6]
        , (AspectRatioFittingImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (Group) bindings[7]
        , (ConstraintLayout) bindings[0]
        );
    // Removes the layout tag from the root view before setRootTag tags the root with this binding.
    this.rootLayout.setTag(null);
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }
}
