package scoring

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks whether the daily practice reminder may post notifications, before the system permission
 * prompt. The answer goes to the host activity, a [NotificationPermissionListener].
 */
class NotificationPermissionDialog : DialogFragment() {

    private val listener: NotificationPermissionListener?
        get() = activity as? NotificationPermissionListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.notification_permission_title)
            .setMessage(R.string.notification_permission_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancel() }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }
}
