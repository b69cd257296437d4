@file:JvmName("WizardBottomBarComposeCalls")

package app.customeditor.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.editor.ToastEvent

// The Composable calls of CustomExerciseEditor.kt to the decompiled Java page of this package, which takes the
// Composer as its last arguments (changed flags 0: nothing known as stable).

@Composable
fun wizardBottomBar(pageCount: Int, currentPage: Int, onPrevious: () -> Unit, onNext: () -> Unit,
                    onSave: (ToastEvent) -> Unit, saveButton: ToastEvent) =
    WizardBottomBarKt.wizardBottomBar(pageCount, currentPage, onPrevious, onNext, onSave, saveButton, currentComposer, 0)
