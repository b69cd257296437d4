/*
 * Shows a full-screen dialog that the user cannot dismiss by tapping outside or pressing back, so
 * it closes only through its two buttons. The style is set in onCreate, the buttons are wired in
 * onViewCreated, and the window is resized in onStart. Each button first dismisses the dialog and
 * then notifies the host activity, but only when that activity implements SessionCallbacks.
 */
package app.assessment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment

class ChoiceDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Normal style with the full-screen dialog theme
        setStyle(0, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.layout_exercise_assessment_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside touches are ignored from here on, so a button press is the only
        // way out.
        setCancelable(false)
        // The !! makes a layout without btn_ok or btn_cancel fail right here, rather than leave a
        // dialog with no way to close it.
        view.findViewById<Button>(R.id.btn_ok)!!.setOnClickListener(this::onConfirmClick)
        view.findViewById<Button>(R.id.btn_cancel)!!.setOnClickListener(this::onCancelClick)
    }

    /**
     * Stretches the window to fill the screen in both directions, before calling super.onStart().
     */
    override fun onStart() {
        // The window is null when the fragment is not shown as a dialog, and then no resizing
        // happens.
        dialog?.window?.let {
            val layoutPrams = it.attributes as WindowManager.LayoutParams
            layoutPrams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutPrams.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = layoutPrams
        }
        super.onStart()
    }

    private fun onConfirmClick(view: View) {
        confirm()
    }

    private fun onCancelClick(view: View) {
        cancel()
    }

    private fun confirm() {
        // Dismissal happens before the callback runs, so the activity is notified while the dialog
        // is already on its way out.
        dismiss()
        // When activity does not implement SessionCallbacks, nothing is notified beyond dismiss().
        val callback = activity as? SessionCallbacks
        callback?.onConfirm()
    }

    private fun cancel() {
        dismiss()
        val callback = activity as? SessionCallbacks
        callback?.onCancel()
    }
}
