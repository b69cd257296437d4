/*
 * Holds typed references to the reading trainer screen's views, together with the presenter that
 * its buttons forward clicks to. The subclass finds every view once, and setPresenter swaps the
 * presenter at any time. Clicks use whichever presenter is current when they happen.
 */
package app.databinding.stavetrainers;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.obraria.musiciankit.pearlets.stavetrainers.reading.EditorPresenter;
import com.obraria.musiciankit.views.stave.MKStaveView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.slider.RangeSlider;

public abstract class ReadingTrainerBinding2 extends ViewDataBinding {

  public final Button actionButton;
  public final ImageButton altoButton;
  public final ImageButton altoRangeButton;
  public final AppBarLayout appBar;
  public final ImageButton bassButton;
  public final ImageButton bassRangeButton;
  public final LinearLayout bottomBar;
  public final CheckBox checkBox;
  public final LinearLayout controlsLayout;
  public final FrameLayout contentFrame;
  public final ScrollView scrollView;
  public final RangeSlider rangeSlider;
  public final MaterialToolbar toolbar;
  public final ImageButton tenorButton;
  public final ImageButton tenorRangeButton;
  public final ImageButton trebleButton;
  /**
   * Protected and mutable, unlike the view fields; the subclass reads it at each click, and it
   * stays null until setPresenter is called.
   */
  protected EditorPresenter presenter;
  public final MKStaveView staveView;
  public final FrameLayout overlayFrame;

  /**
   * Arguments map by position to the fields. The four clef buttons and three range buttons are all
   * ImageButtons, so swapping two of them compiles but wires the wrong button.
   */
  protected ReadingTrainerBinding2(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, AppBarLayout appBar, FrameLayout contentFrame, LinearLayout controlsLayout, RangeSlider rangeSlider, Button actionButton, ScrollView scrollView, MKStaveView staveView, ImageButton altoButton, ImageButton bassButton, ImageButton tenorButton, ImageButton trebleButton, ImageButton altoRangeButton, ImageButton bassRangeButton, ImageButton tenorRangeButton, MaterialToolbar toolbar, LinearLayout bottomBar, FrameLayout overlayFrame) {
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.controlsLayout = controlsLayout;
    this.rangeSlider = rangeSlider;
    this.actionButton = actionButton;
    this.scrollView = scrollView;
    this.staveView = staveView;
    this.altoButton = altoButton;
    this.bassButton = bassButton;
    this.tenorButton = tenorButton;
    this.trebleButton = trebleButton;
    this.altoRangeButton = altoRangeButton;
    this.bassRangeButton = bassRangeButton;
    this.tenorRangeButton = tenorRangeButton;
    this.toolbar = toolbar;
    this.bottomBar = bottomBar;
    this.overlayFrame = overlayFrame;
  }

  /**
   * Implementations store the presenter and request a rebind; there is no null check, so null is
   * accepted and disables the click actions.
   */
  public abstract void setPresenter(EditorPresenter presenter);
}
