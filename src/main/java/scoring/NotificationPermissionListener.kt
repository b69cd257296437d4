package scoring

/** The host of [NotificationPermissionDialog] hears the answer. */
interface NotificationPermissionListener {

    /** The user wants the daily notification: ask the system for the permission. */
    fun onConfirm()

    /** The user declined. */
    fun onCancel()
}
