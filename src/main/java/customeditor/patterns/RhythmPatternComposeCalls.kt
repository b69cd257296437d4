@file:JvmName("RhythmPatternComposeCalls")

package customeditor.patterns

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.editor.EditorUnit

// The Composable calls of CustomExerciseEditor.kt to the decompiled Java page of this package, which takes the
// Composer as its last arguments (changed flags 0: nothing known as stable).

@Composable
fun RhythmPatternSelectorPage(units: List<EditorUnit>, modifier: Modifier, onClicked: (EditorUnit) -> Unit,
                              onEdit: (EditorUnit) -> Unit, onDelete: (EditorUnit) -> Unit) =
    RhythmPatternSelectorPageKt.RhythmPatternSelectorPage(units, modifier, onClicked, onEdit, onDelete, currentComposer, 0, 0)

