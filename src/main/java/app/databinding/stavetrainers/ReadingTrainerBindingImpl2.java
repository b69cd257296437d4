/*
 * Fills the reading trainer fields and turns button clicks into presenter calls. The constructor
 * finds the views, creates eight numbered click listeners and marks the binding dirty. The next
 * executeBindings attaches those listeners to the buttons. Each click reaches onItemClick with its
 * number, which picks a presenter call using the presenter current at that moment. dirtyFlags is
 * the only shared state, and it is read and written under the object lock.
 */
package app.databinding.stavetrainers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.music.theory.Clef;
import app.resources7.BR;
import app.resources7.ViewIds;
import app.ui.click.PositionClickListener;

import com.obraria.musiciankit.pearlets.stavetrainers.reading.EditorPresenter;
import com.obraria.musiciankit.views.stave.MKStaveView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.slider.RangeSlider;

public class ReadingTrainerBindingImpl2 extends ReadingTrainerBinding2 implements PositionClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Only slots 9 to 18 are in this id table. Slots 1 to 8 hold the clickable buttons and the
   * action button, which the constructor reads by slot and whose tags it clears.
   */
  private static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    ReadingTrainerBindingImpl2.viewIdToIndex.put(ViewIds.appBar, 9);
    ReadingTrainerBindingImpl2.viewIdToIndex.put(ViewIds.toolbar, 10);
    ReadingTrainerBindingImpl2.viewIdToIndex.put(ViewIds.scrollView, 11);
    ReadingTrainerBindingImpl2.viewIdToIndex.put(ViewIds.overlayFrame, 12);
    ReadingTrainerBindingImpl2.viewIdToIndex.put(ViewIds.staveView, 13);
    ReadingTrainerBindingImpl2.viewIdToIndex.put(ViewIds.bottomBar, 14);
    ReadingTrainerBindingImpl2.viewIdToIndex.put(ViewIds.controlsLayout, 15);
    ReadingTrainerBindingImpl2.viewIdToIndex.put(ViewIds.rangeSlider, 16);
    ReadingTrainerBindingImpl2.viewIdToIndex.put(ViewIds.checkBox, 17);
    ReadingTrainerBindingImpl2.viewIdToIndex.put(ViewIds.contentFrame, 18);
  }

  private final LinearLayout rootLayout;
  /**
   * Built once in the constructor and reused; each wraps this binding with the number that
   * onItemClick switches on.
   */
  private final View.OnClickListener tenorRangeClick;
  private final View.OnClickListener bassClick;
  private final View.OnClickListener altoClick;
  private final View.OnClickListener stavePresetClick;
  private final View.OnClickListener bassRangeClick;
  private final View.OnClickListener altoRangeClick;
  private final View.OnClickListener tenorClick;
  private final View.OnClickListener trebleClick;

  /**
   * Bit value 1 records a presenter change and bit value 2 a request to attach listeners. Starting
   * at -1 sets both.
   */
  private long dirtyFlags = -1;

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copies and clears the flags under the lock, then works on the copy outside it, so a flag
      // set during the work is kept for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Listeners are attached only when bit 2 is set. A presenter change alone (flags = 1) attaches
    // nothing, since clicks read the presenter when they happen.
    if ((dirtyFlags & 2) != 0) {
      this.actionButton.setOnClickListener(this.stavePresetClick);
      this.altoButton.setOnClickListener(this.altoClick);
      this.bassButton.setOnClickListener(this.bassClick);
      this.tenorButton.setOnClickListener(this.tenorClick);
      this.trebleButton.setOnClickListener(this.trebleClick);
      this.altoRangeButton.setOnClickListener(this.altoRangeClick);
      this.bassRangeButton.setOnClickListener(this.bassRangeClick);
      this.tenorRangeButton.setOnClickListener(this.tenorRangeClick);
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
      // Overwrites rather than ORs, so any pending presenter bit is dropped; only listener
      // attachment is requested. For example, flags 3 become 2.
      this.dirtyFlags = 2;
    }
    requestRebind();
  }

  public ReadingTrainerBindingImpl2(DataBindingComponent bindingComponent, View root) {
    // Size 19 covers root slot 0, the eight button slots 1 to 8, and the id slots 9 to 18.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includedLayouts, viewIdToIndex));
  }

  private ReadingTrainerBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in base parameter order. For example, slot 1 (first clef button) fills
    // trebleButton and slot 8 fills actionButton.
    super(bindingComponent, root, 0, (CheckBox) bindings[17], (AppBarLayout) bindings[9], (FrameLayout) bindings[18], (LinearLayout) bindings[15], (RangeSlider) bindings[16], (Button) bindings[8], (ScrollView) bindings[11], (MKStaveView) bindings[13], (ImageButton) bindings[2], (ImageButton) bindings[4], (ImageButton) bindings[3], (ImageButton) bindings[1], (ImageButton) bindings[5], (ImageButton) bindings[7], (ImageButton) bindings[6], (MaterialToolbar) bindings[10], (LinearLayout) bindings[14], (FrameLayout) bindings[12]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clears the tags on the eight button views that were found by slot rather than by id.
    this.actionButton.setTag(null);
    this.altoButton.setTag(null);
    this.bassButton.setTag(null);
    this.tenorButton.setTag(null);
    this.trebleButton.setTag(null);
    this.altoRangeButton.setTag(null);
    this.bassRangeButton.setTag(null);
    this.tenorRangeButton.setTag(null);
    setRootTag(root);
    // Numbers 1 to 4 are the clef buttons, 5 to 7 the range buttons and 8 the action button,
    // matching the cases in onItemClick.
    this.tenorRangeClick = new PositionClickListener(this, 6);
    this.bassClick = new PositionClickListener(this, 4);
    this.altoClick = new PositionClickListener(this, 2);
    this.stavePresetClick = new PositionClickListener(this, 8);
    this.bassRangeClick = new PositionClickListener(this, 7);
    this.altoRangeClick = new PositionClickListener(this, 5);
    this.tenorClick = new PositionClickListener(this, 3);
    this.trebleClick = new PositionClickListener(this, 1);
    // Sets flags to 2, so the first executeBindings attaches all eight listeners.
    invalidateAll();
  }

  @Override
  public void setPresenter(EditorPresenter presenter) {
    // The field is written before the flag update, so a click on any thread after this line uses
    // the new presenter.
    this.presenter = presenter;
    synchronized (this) {
      // ORs in bit 1 without clearing bit 2. A presenter set before the first rebind gives flags
      // 3, and listeners still get attached.
      this.dirtyFlags |= 1;
    }
    // Tells observers that the presenter property changed, then schedules executeBindings.
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    // sourceId is the number the listener was built with. Cases 1 to 4 set the lowest clef, cases
    // 5 to 7 toggle an upper clef, and case 8 saves.
    switch (sourceId) {
      case 1: {
        // Reads the field once into a local, so the null check and the call use the same presenter
        // even if setPresenter runs at the same time.
        EditorPresenter presenter = this.presenter;
        if (presenter != null) {
          presenter.setMinDifficulty(Clef.TREBLE);
          return;
        }
        // With no presenter set, the click is silently dropped.
        return;
      }
      case 2: {
        EditorPresenter presenter = this.presenter;
        if (presenter != null) {
          presenter.setMinDifficulty(Clef.ALTO);
          return;
        }
        return;
      }
      case 3: {
        EditorPresenter presenter = this.presenter;
        if (presenter != null) {
          presenter.setMinDifficulty(Clef.TENOR);
          return;
        }
        return;
      }
      case 4: {
        EditorPresenter presenter = this.presenter;
        if (presenter != null) {
          presenter.setMinDifficulty(Clef.BASS);
          return;
        }
        return;
      }
      // Case 5 is the alto range button; cases 5 to 7 toggle a maximum clef instead of setting a
      // minimum one.
      case 5: {
        EditorPresenter presenter = this.presenter;
        if (presenter != null) {
          presenter.toggleMaxDifficulty(Clef.ALTO);
          return;
        }
        return;
      }
      case 6: {
        EditorPresenter presenter = this.presenter;
        if (presenter != null) {
          presenter.toggleMaxDifficulty(Clef.TENOR);
          return;
        }
        return;
      }
      case 7: {
        EditorPresenter presenter = this.presenter;
        if (presenter != null) {
          presenter.toggleMaxDifficulty(Clef.BASS);
          return;
        }
        return;
      }
      // Case 8 comes from the listener attached to actionButton.
      case 8: {
        EditorPresenter presenter = this.presenter;
        if (presenter != null) {
          presenter.savePreset();
          return;
        }
        return;
      }
      // Any number other than 1 to 8 is ignored.
      default:
        return;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false even for the presenter, so it must be set through setPresenter, not
    // setVariable.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
