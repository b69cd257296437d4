@file:JvmName("GeneralSettingsComposeCalls")

package app.customeditor.generalsettings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.course.model.ExerciseDetails
import music.config.PlaybackListener
import music.config.TrainingState
import music.config.ValueListener

// The Composable calls of CustomExerciseEditor.kt to the decompiled Java page of this package, which takes the
// Composer as its last arguments (changed flags 0: nothing known as stable).

@Composable
fun generalSettingsPage(model: TrainingState.AlleVik, modifier: Modifier, listener: PlaybackListener,
                        clearKnr: () -> Unit, openKnrEditor: (Int, ExerciseDetails?) -> Unit) =
    GeneralSettingsPageKt.generalSettingsPage(model, modifier, listener, clearKnr, openKnrEditor, currentComposer, 0, 0)

@Composable
fun RhythmSettingsPage(model: TrainingState.RhythmTraining, modifier: Modifier, listener: ValueListener) =
    RhythmSettingsPageKt.RhythmSettingsPage(model, modifier, listener, currentComposer, 0, 0)

