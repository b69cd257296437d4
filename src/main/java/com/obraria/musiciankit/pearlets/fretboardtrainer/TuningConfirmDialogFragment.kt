/*
 * Asks the user to confirm a tuning choice. On OK, it registers a TuningSelection for the tuning
 * id that create stored in the fragment arguments.
 */
package com.obraria.musiciankit.pearlets.fretboardtrainer

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.model.EntityId
import app.purchase.dialog.BaseIapDialogFragment
import app.resourceids.StyleIds
import session.parcel.TuningSelection

class TuningConfirmDialogFragment : BaseIapDialogFragment() {

    companion object Factory {
        fun create(tuningId: EntityId): TuningConfirmDialogFragment {
            val fragment = TuningConfirmDialogFragment()
            // The id goes into the arguments rather than a field, so the framework restores it
            // when the fragment is recreated.
            fragment.arguments = Bundle().apply {
                putParcelable("tuningId", tuningId)
            }
            return fragment
        }
    }

    override fun configureDialog(builder: AlertDialog.Builder, savedInstanceState: Bundle?) {
        builder.setTitle(StyleIds.dialogTitle)
        builder.setMessage(requireContext().getString(StyleIds.dialogMessage))
        builder.setPositiveButton(android.R.string.ok) { _, _ -> onDeleteConfirmed() }
        // Cancel has no listener, so it only dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null)
    }

    private fun onDeleteConfirmed() {
        // Nothing happens if the fragment is no longer attached. The !! requires that the fragment
        // was built through create.
        val hostActivity = activity ?: return
        PromoWindows.getAppComponent(hostActivity)
                .registerObserver(TuningSelection(requireArguments().getParcelable<EntityId>("tuningId")!!))
    }

}
