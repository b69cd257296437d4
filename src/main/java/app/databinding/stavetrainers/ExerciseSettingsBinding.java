/*
 * Fills the fields of the settings form base class from a LinearLayout-rooted view tree. The
 * public constructor gathers the views into slots by id. The private constructor casts each slot
 * to its widget type in the order the base constructor expects, then marks the binding dirty.
 * Rebinding has no variables to apply, so it only resets the flag.
 */
package app.databinding.stavetrainers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources7.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public class ExerciseSettingsBinding extends SettingsFormBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Slot 0 is read as the root, so the nine ids occupy slots 1 to 9.
   */
  private static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    ExerciseSettingsBinding.viewIdToIndex.put(ViewIds.toolbar, 1);
    ExerciseSettingsBinding.viewIdToIndex.put(ViewIds.settingsCard, 2);
    ExerciseSettingsBinding.viewIdToIndex.put(ViewIds.settingsContainer, 3);
    ExerciseSettingsBinding.viewIdToIndex.put(ViewIds.primaryIcon, 4);
    ExerciseSettingsBinding.viewIdToIndex.put(ViewIds.secondaryIcon, 5);
    ExerciseSettingsBinding.viewIdToIndex.put(ViewIds.settingsLabel, 6);
    ExerciseSettingsBinding.viewIdToIndex.put(ViewIds.spinner, 7);
    ExerciseSettingsBinding.viewIdToIndex.put(ViewIds.editText, 8);
    ExerciseSettingsBinding.viewIdToIndex.put(ViewIds.settingsButton, 9);
  }

  private final LinearLayout rootLayout;

  /**
   * The value -1 means a rebind is pending before the first executeBindings call.
   */
  private long dirtyFlags = -1;

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  public ExerciseSettingsBinding(DataBindingComponent bindingComponent, View root) {
    // The size of 10 is the root plus nine mapped views; it must grow if an id is added to the
    // table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdToIndex));
  }

  private ExerciseSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows the base constructor, not the slot numbers. For example, slot 2
    // (the card) is passed first and slot 1 (the toolbar) last.
    super(bindingComponent, root, 0, (MaterialCardView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[3], (TextView) bindings[6], (TextInputEditText) bindings[8], (Spinner) bindings[7], (Button) bindings[9], (Toolbar) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and asks for a rebind right after the fields are filled.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so this form has no bindable variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so no change is ever
    // handled.
    return false;
  }
}
