package app.assessment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.n_2

class ChoiceDialogFragment : n_2() {

    override fun e1(savedInstanceState: Bundle?) {
        super.e1(savedInstanceState)
        // Normal style with the full-screen dialog theme
        a3(0, R.style.FullScreenDialog)
    }

    override fun i1(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.layout_exercise_assessment_dialog, container, false)

    override fun D1(view: View, savedInstanceState: Bundle?) {
        super.D1(view, savedInstanceState)
        Y2(false)
        view.findViewById<Button>(R.id.btn_ok).setOnClickListener(this::onConfirmClick)
        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener(this::onCancelClick)
    }

    /**
     * Stretches the window to fill the screen in both directions, before calling super.z1().
     */
    override fun z1() {
        R2()?.window?.let {
            val layoutPrams = it.attributes as WindowManager.LayoutParams
            layoutPrams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutPrams.height = WindowManager.LayoutParams.MATCH_PARENT
            // Assigning the attributes back is what applies the changed size to the window.
            it.attributes = layoutPrams
        }
        super.z1()
    }

    private fun onConfirmClick(view: View) {
        confirm()
    }

    private fun onCancelClick(view: View) {
        cancel()
    }

    private fun confirm() {
        P2()
        // When V() does not implement SessionCallbacks, nothing is notified beyond P2().
        val callback = V() as? SessionCallbacks
        callback?.onConfirm()
    }

    private fun cancel() {
        P2()
        val callback = V() as? SessionCallbacks
        callback?.onCancel()
    }
}
