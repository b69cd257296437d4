/*
 * Stateless dialog: the caller owns the current name and its ValidationResult, receives every edit
 * through onNameChange, and passes the new result back on recomposition. Tapping outside and
 * pressing Cancel both go to onDismiss.
 */
package customeditor

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.editor.ValidationResult
import common.R as CommonR

/**
 * The dialog that asks for the exercise's name before saving: a text field with the validation
 * message (too short or in use); confirming is possible only with a good name.
 */
@Composable
fun renderNameDialog(name: String, validation: ValidationResult, onNameChange: (String) -> Unit,
                     onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Save is enabled only while validation is Good, so onConfirm never fires for a short or
    // duplicate name.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = validation == ValidationResult.Good) {
                Text(stringResource(CommonR.string.save))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(CommonR.string.cancel)) }
        },
        title = { Text(stringResource(CommonR.string.saveExercise)) },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = onNameChange,
                label = { Text(stringResource(CommonR.string.str_enter_name)) },
                isError = validation != ValidationResult.Good,
                supportingText = when (validation) {
                    // The parentheses make the branch a composable lambda value for
                    // supportingText; without them the braces would form a branch block that calls
                    // Text directly. Good and any other result fall to null, so no message line is
                    // shown, though isError still marks every result that is not Good.
                    ValidationResult.TooShort -> ({ Text(stringResource(CommonR.string.error_empty_name)) })
                    ValidationResult.Duplicate -> ({ Text(stringResource(CommonR.string.nameInUse)) })
                    else -> null
                },
                singleLine = true
            )
        }
    )
}
