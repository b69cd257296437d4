@file:JvmName("UnitSelectorComposeCalls")

package customeditor.units

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.editor.EditorUnit

// The Composable calls of CustomExerciseEditor.kt to the decompiled Java page of this package, which takes the
// Composer as its last arguments (changed flags 0: nothing known as stable).

@Composable
fun UnitSelectorPage(unitType: Int, units: List<EditorUnit>, modifier: Modifier, onEdit: (EditorUnit) -> Unit,
                     onDelete: (EditorUnit) -> Unit, listener: UnitClickListener) =
    UnitSelectorPageKt.UnitSelectorPage(unitType, units, modifier, onEdit, onDelete, listener, currentComposer, 0, 0)

