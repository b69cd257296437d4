/*
 * Builds the NavDirections used to move between dashboard destinations. Most factories wrap a bare
 * action id with no arguments, while training returns a private directions object that carries its
 * options as Bundle arguments.
 */
package com.obraria.musiciankit.pearlets.dashboard

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.dashboard.IdResources

abstract class DashboardDestinations {
    companion object {
        fun clefsStore(): NavDirections = ActionOnlyNavDirections(IdResources.actionHome)

        fun history(): NavDirections = ActionOnlyNavDirections(IdResources.actionStatistics)

        fun practice(): NavDirections = ActionOnlyNavDirections(IdResources.actionPractice)

        fun settings(): NavDirections = ActionOnlyNavDirections(IdResources.actionProfile)

        fun studyPlan(): NavDirections = ActionOnlyNavDirections(IdResources.actionChords)

        fun training(type: String?, dashboardMode: Boolean): NavDirections = OpenGarraTorPage(type = type, dashboardMode = dashboardMode)

        fun recommendations(): NavDirections = ActionOnlyNavDirections(IdResources.actionRecords)
    }

    /**
     * Arguments are rebuilt into a fresh Bundle on each read. A null type is stored as a null
     * string under "type", and the receiver must read these exact keys.
     */
    private data class OpenGarraTorPage(val type: String?, val dashboardMode: Boolean) : NavDirections {
        override val actionId: Int = IdResources.actionGarraTorPage

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putBoolean("dashboard_mode", dashboardMode)
                    putString("type", type)
                }
            }
    }
}
