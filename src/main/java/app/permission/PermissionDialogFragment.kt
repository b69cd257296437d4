/*
 * Shows a full-screen dialog and reports the user's choice to the parent under the fragment result
 * key "mic-permission", with "request" set to true for the grant button and false for the deny
 * button. When the "denied" argument is true, it shows other text and hides the deny button, and
 * the grant button then only dismisses. Closing by cancel reports nothing.
 */
package app.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.lifecycle.AnimationsKt

class PermissionDialogFragment : DialogFragment() {

    /**
     * A missing bundle or key gives false.
     */
    private val isDenied by lazy {
        arguments?.getBoolean("denied") ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppLocale)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_permission_micro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancelling closes the dialog without setting any fragment result.
        setCancelable(true)

        val description = view.findViewById<TextView>(R.id.description)
        if (isDenied) {
            description!!.setText(R.string.permissions_denied_details)
            val denied = view.findViewById<View>(R.id.deny)
            // In denied mode only the grant button stays visible.
            AnimationsKt.hide(denied)
        }

        view.findViewById<Button>(R.id.grant_permission)!!.setOnClickListener {
            requestPermission()
        }
        view.findViewById<Button>(R.id.deny)!!.setOnClickListener {
            reportDenied()
        }
    }

    private fun reportDenied() {
        setFragmentResult("mic-permission", bundleOf("request" to false))
        dismiss()
    }

    private fun requestPermission() {
        // In denied mode no result is set, so the listener in the parent is not called.
        if (!isDenied) {
            setFragmentResult("mic-permission", bundleOf("request" to true))
        }
        dismiss()
    }

    override fun onStart() {
        // The window exists only when the fragment shows as a dialog; both sizes are set to
        // MATCH_PARENT before super.onStart.
        dialog?.window?.run {
            var attr = attributes
            attr = attr.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            attributes = attr
        }
        super.onStart()
    }

    companion object
}
