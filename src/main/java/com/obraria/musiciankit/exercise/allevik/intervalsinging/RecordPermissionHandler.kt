/*
 * Checks the RECORD_AUDIO permission for a fragment and reports the outcome through
 * PermissionCallbacks. checkPermission acts only when the permission is missing: it sets
 * requesting, calls onPermissionRequest and then asks the system. The fragment must forward its
 * onRequestPermissionsResult here, and request code 13 ties that result to the request.
 */
package com.obraria.musiciankit.exercise.allevik.intervalsinging

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obraria.musiciankit.exercise.allevik.BaseAlleVikExerciseFragment

class RecordPermissionHandler(private val fragment: BaseAlleVikExerciseFragment<*, *, *, *>, private val binder: PermissionCallbacks) {

    /**
     * This is set by checkPermission and cleared only when the permission is granted.
     */
    private var requesting = false

    private fun showRationale() {

    }

    private fun hasRecordPermission(context: Context?): Boolean {
        // The !! throws when the fragment has no context, meaning it is not attached.
        return ContextCompat.checkSelfPermission(context!!, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.RECORD_AUDIO)) {
            showRationale()
        }
        // The request is sent whether or not a rationale was due.
        fragment.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 13)
    }

    private fun notifyDenied() {
        binder.onPermissionDenied()
    }

    private fun notifyGranted() {
        requesting = false
        binder.onPermissionGranted()
    }

    fun isRequesting(): Boolean {
        return requesting
    }

    /**
     * Each RECORD_AUDIO entry produces one callback, and empty arrays from a cancelled request
     * produce none.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 13) {
            for (i in permissions.indices) {
                if (permissions[i] == Manifest.permission.RECORD_AUDIO) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        notifyGranted()
                    } else {
                        notifyDenied()
                    }
                }
            }
        }
    }

    /**
     * When the permission is already granted, no callback fires at all.
     */
    fun checkPermission() {
        if (!hasRecordPermission(fragment.context)) {
            requesting = true
            binder.onPermissionRequest()
            requestPermission()
        }
    }

    companion object

    interface PermissionCallbacks {
        fun onPermissionRequest()

        fun onPermissionDenied()

        fun onPermissionGranted()
    }
}
