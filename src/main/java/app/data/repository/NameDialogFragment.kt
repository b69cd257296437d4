/*
 * Shows an alert dialog with one text field for naming a unit or an exercise. If the host activity
 * implements OnNameConfirmedListener, the dialog reports the chosen name and exercise id to it.
 * The Factory arguments pick the save mode and title in onCreateDialog. onActivityCreated then
 * fills in the initial name, wires the text listeners and, in a coroutine, calls LessonRepository
 * before checking or suggesting a name. Each text change re-runs validation, which sets the field
 * error and enables the positive button only for names of two or more characters that are not
 * already in use.
 */
package app.data.repository

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope
import app.core.ResourceIdGroup4
import app.core.ResourceIdGroup5
import app.core.ResourceIdGroup7
import app.resourceids.StyleIds
import app.resources6.StringIds
import app.training.ExerciseType
import com.obraria.musiciankit.model.EntityId
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class NameDialogFragment : AppCompatDialogFragment() {
    private lateinit var nameChecker: LessonRepository
    /**
     * Null for a new exercise or a unit; a non-null id means the dialog duplicates that exercise
     * and turns on name suggestion.
     */
    private var exerciseId: EntityId? = null
    /**
     * Read from the arguments only outside unit mode, so it stays 0 in unit mode.
     */
    private var categoryId: Int = 0
    private var unitType: ExerciseType? = null
    private lateinit var textField: EditText
    private var listener: OnNameConfirmedListener? = null

    /**
     * Holds this default until onCreateDialog reads the arguments; titleRes and the coroutine in
     * onActivityCreated both branch on it.
     */
    private var saveMode: SaveMode = SaveMode.SaveExercise
    /**
     * Set from the ARG_NAME argument in onActivityCreated.
     */
    private var initialName: String? = null

    interface OnNameConfirmedListener {
        fun onNameConfirmed(exerciseId: EntityId?, name: String)
    }

    private enum class SaveMode {
        SaveUnit,
        SaveExercise,
        DuplicateExercise
    }

    /**
     * When no exercise id is set and the name equals initialName, returns true early and leaves
     * any error text as it is. Otherwise a name reported by containsName gets the in-use error and
     * false, and any other name clears the error and returns true. Length is not checked here, so
     * callers must check it first.
     */
    private fun isNameValid(newName: String): Boolean {
        if (exerciseId == null && newName == initialName) {
            return true
        }
        val valid = if (nameChecker.containsName(newName)) {
            textField.error = getString(ResourceIdGroup7.nameInUse)
            false
        } else true
        if (valid) {
            textField.error = null
        }
        return valid
    }

    /**
     * Null when the dialog is not an AlertDialog or has no positive button.
     */
    private val positiveButton: Button?
        get() {
            return (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
        }

    // Replaces a taken name with "<base> (<n>)", where n is one above the highest existing copy number.
    private fun suggestUniqueName(baseName: String) {
        var nameToUse = baseName
        val existingNames = nameChecker.getIds()
        // Acts only when duplicating and the current name is already taken; otherwise the text is
        // left as it is.
        if (exerciseId != null && existingNames.contains(nameToUse)) {
            if (nameToUse.endsWith(")")) {
                // Strips a trailing space plus parenthesised number, so the copy count is based on
                // the bare name.
                val pattern = Pattern.compile("(.*) \\(([0-9]*)\\)")
                val matcher = pattern.matcher(nameToUse)
                if (matcher.find()) {
                    nameToUse = matcher.group(1)
                }
            }
            // Example: with existing names Scales, Scales (2) and Scales (5) and current name
            // Scales (2), the base becomes Scales, copyNumber rises from 1 to 3 and then to 6, and
            // the field becomes Scales (6).
            var copyNumber = 1
            // Pattern.quote makes the base name match literally, so brackets or dots in the name
            // are not read as regex syntax.
            val copyPattern = Pattern.compile("(" + Pattern.quote(nameToUse) + ") \\(([0-9]+)\\)")
            for (s in existingNames) {
                val matcher = copyPattern.matcher(s)
                if (matcher.find()) {
                    val foundCopyNumber = Integer.parseInt(matcher.group(2)!!)
                    if (copyNumber <= foundCopyNumber) {
                        copyNumber = foundCopyNumber + 1
                    }
                }
            }

            // setText fires the TextWatcher, so the save button is re-checked against the
            // suggested name.
            textField.setText(nameToUse + " (" + copyNumber + ")")
        }
    }

    private val titleRes: Int
        get() {
            return when (saveMode) {
                SaveMode.SaveExercise -> StringIds.saveExercise
                SaveMode.DuplicateExercise -> ResourceIdGroup7.saveDuplicateTitle
                SaveMode.SaveUnit -> ResourceIdGroup7.saveUnitTitle
            }
        }

    /**
     * On the Done key, a name shorter than two characters or already in use is consumed and the
     * dialog stays open. A valid name dismisses the dialog first and then notifies the listener.
     * Other actions return false, so the field handles them normally.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val name = v.text.toString()
            if (name.length < 2 || !isNameValid(name)) {
                return true
            }
            dismiss()
            listener?.onNameConfirmed(exerciseId, v.text.toString())
            return true
        }
        return false
    }

    /**
     * Passes the current text to the listener without validating it again; it relies on the button
     * having been enabled only after a passing check.
     */
    private fun onPositiveClick(dialog: DialogInterface, which: Int) {
        listener?.onNameConfirmed(exerciseId, textField.text.toString())
    }

    /**
     * Keeps the button disabled for one-character names such as "A"; longer names follow
     * isNameValid, which also updates the error text.
     */
    private fun updateSaveButton(name: String) {
        val saveButton = (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
        if (name.length < 2) {
            saveButton?.isEnabled = false
            return
        }
        saveButton?.isEnabled = isNameValid(name)
    }

    /**
     * Re-syncs the button with the current text each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        positiveButton?.isEnabled = isNameValid(textField.text.toString())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)

        val dialogView = inflater.inflate(ResourceIdGroup5.dialogFragmentEditText, null)
        textField = dialogView.findViewById<View>(ResourceIdGroup4.editText) as EditText

        // The presence of the unit type argument selects unit mode; its stored ordinal is used as
        // an index into ExerciseType.getTypes().
        if (requireArguments().containsKey(ARG_UNIT_TYPE)) {
            val unitType = requireArguments().getInt(ARG_UNIT_TYPE)
            this.unitType = ExerciseType.getTypes()[unitType]
            this.saveMode = SaveMode.SaveUnit
        } else {
            // Without that argument, a null exercise id means a new exercise and a non-null id
            // means a duplicate.
            this.categoryId = requireArguments().getInt(ARG_CATEGORY_ID)
            this.exerciseId = requireArguments().getParcelable<EntityId?>(ARG_EXERCISE_ID)
            this.saveMode =
                if (this.exerciseId == null) SaveMode.SaveExercise else SaveMode.DuplicateExercise
        }

        val builder = AlertDialog.Builder(requireActivity(), 0)
        // titleRes depends on saveMode, so the title is set only after the mode has been chosen.
        builder.setTitle(titleRes)
        builder.setView(dialogView)
        builder.setPositiveButton(
            StyleIds.editTextPositiveDialogButton,
            DialogInterface.OnClickListener { dialog, which ->
                onPositiveClick(
                    dialog,
                    which
                )
            })
        // With a null listener, Cancel only closes the dialog and notifies no one.
        builder.setNegativeButton(
            android.R.string.cancel,
            null
        )

        return builder.create()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Null when the host activity does not implement the interface, in which case confirmed
        // names are not delivered.
        listener = activity as? OnNameConfirmedListener

        initialName = requireArguments().getString(ARG_NAME)
        // The name is filled in before the TextWatcher is added, so this setText does not call
        // updateSaveButton; the coroutine below sets the button state instead.
        if (!TextUtils.isEmpty(initialName)) {
            textField.setText(initialName)
        }

        textField.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
        textField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateSaveButton(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        nameChecker = LessonRepository(requireActivity())
        // Load the names already in use before validating or suggesting one.
        lifecycleScope.launch {
            // Unit mode relies on unitType, which onCreateDialog set from the arguments.
            if (saveMode == SaveMode.SaveUnit) {
                nameChecker.removeUnitsOfType(unitType!!)
            } else {
                nameChecker.removeUnit(categoryId)
            }
            // Duplicates get a suggested free name; the other modes just evaluate the current
            // text.
            if (saveMode == SaveMode.DuplicateExercise) {
                suggestUniqueName(textField.text.toString())
            } else {
                updateSaveButton(textField.text.toString())
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Drops the activity reference so it is not used after the fragment detaches.
        listener = null
    }

    companion object Factory {
        private const val ARG_CATEGORY_ID = "category-id"
        private const val ARG_EXERCISE_ID = "exercise-id"
        private const val ARG_UNIT_TYPE = "unit-type"
        private const val ARG_NAME = "name"

        /**
         * A null exerciseId gives SaveExercise mode and a non-null one gives DuplicateExercise. No
         * unit type is stored, so unit mode is never chosen from here.
         */
        fun newExerciseInstance(
            categoryId: Int,
            exerciseId: EntityId?,
            initialName: String?
        ): NameDialogFragment {
            val fragment = NameDialogFragment()

            val args = Bundle()
            args.putInt(ARG_CATEGORY_ID, categoryId)
            args.putParcelable(ARG_EXERCISE_ID, exerciseId)
            args.putString(ARG_NAME, initialName)

            fragment.arguments = args
            return fragment
        }

        /**
         * Stores the type's ordinal, which onCreateDialog maps back to an ExerciseType; the
         * presence of this key alone puts the dialog in unit mode.
         */
        fun newUnitInstance(unitType: ExerciseType, initialName: String?): NameDialogFragment {
            val fragment = NameDialogFragment()

            val args = Bundle()
            args.putInt(ARG_UNIT_TYPE, unitType.ordinal)
            args.putParcelable(ARG_EXERCISE_ID, fragment.exerciseId)
            args.putString(ARG_NAME, initialName)

            fragment.arguments = args
            return fragment
        }
    }
}
