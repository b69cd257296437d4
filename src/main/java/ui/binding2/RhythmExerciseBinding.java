/*
 * Abstract data-binding holder for the rhythm exercise screen. Subclass constructors resolve views
 * from the inflated layout and pass them into these fourteen final fields. Subclasses also
 * implement setViewModel. The current RhythmResultViewModel is kept in mViewModel, where
 * getViewModel reads it. The nested button row is exposed as its own ButtonRowBinding rather than
 * as a raw view.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obraria.musiciankit.exercise.views.ControlPanelView;
import com.obraria.musiciankit.exercise.views.ExerciseControlContainer;
import com.obraria.musiciankit.exercise.views.rhythm.MetronomeView;
import com.obraria.musiciankit.exercise.views.rhythm.RhythmicStave;
import com.google.android.material.button.MaterialButton;

import rhythm.exercise.RhythmResultViewModel;

public abstract class RhythmExerciseBinding extends ViewDataBinding {
  /**
   * Typed access to the button row; the subclasses build it with ButtonRowBinding.bind from one of
   * their mapped views.
   */
  @NonNull
  public final ButtonRowBinding buttons;

  @NonNull
  public final FrameLayout buttonsRoot;

  @NonNull
  public final ControlPanelView controlPanel;

  @NonNull
  public final ExerciseControlContainer exerciseControlContainer;

  @NonNull
  public final TextView exerciseSubtitle;

  @NonNull
  public final MetronomeView metronomeView;

  @NonNull
  public final MaterialButton playRhythmButton;

  @NonNull
  public final TextView rhythmBpm;

  @NonNull
  public final TextView rhythmDuration;

  @NonNull
  public final LinearLayout subOptions;

  @NonNull
  public final MaterialButton toggleMetronome;

  @NonNull
  public final LinearLayout topContent;

  @NonNull
  public final RhythmicStave valueStave;

  @NonNull
  public final TextView valueTitle;

  /**
   * Written by the subclass setViewModel and read by its executeBindings; null until a model is
   * set.
   */
  protected RhythmResultViewModel mViewModel;

  /**
   * Hands the component, root and observed-field count to ViewDataBinding, then stores each view
   * reference in argument order; the caller has already resolved and cast every view.
   */
  protected RhythmExerciseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonRowBinding buttons, FrameLayout buttonsRoot, ControlPanelView controlPanel,
      ExerciseControlContainer exerciseControlContainer, TextView exerciseSubtitle,
      MetronomeView metronomeView, MaterialButton playRhythmButton, TextView rhythmBpm,
      TextView rhythmDuration, LinearLayout subOptions, MaterialButton toggleMetronome,
      LinearLayout topContent, RhythmicStave valueStave, TextView valueTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.buttonsRoot = buttonsRoot;
    this.controlPanel = controlPanel;
    this.exerciseControlContainer = exerciseControlContainer;
    this.exerciseSubtitle = exerciseSubtitle;
    this.metronomeView = metronomeView;
    this.playRhythmButton = playRhythmButton;
    this.rhythmBpm = rhythmBpm;
    this.rhythmDuration = rhythmDuration;
    this.subOptions = subOptions;
    this.toggleMetronome = toggleMetronome;
    this.topContent = topContent;
    this.valueStave = valueStave;
    this.valueTitle = valueTitle;
  }

  /**
   * The shown implementations store the model, OR a dirty bit and request a rebind; null is
   * accepted and binds empty text with the visibility of the false case.
   */
  public abstract void setViewModel(@Nullable RhythmResultViewModel viewModel);

  /**
   * Returns the last model given to setViewModel, or null if none was set.
   */
  @Nullable
  public RhythmResultViewModel getViewModel() {
    return mViewModel;
  }
}
