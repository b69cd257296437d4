package com.obraria.musiciankit.pearlets.dashboard

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.dashboard.IdResources

abstract class DashboardDestinations {
    companion object {
        fun createHomeDestination(): NavDirections = ActionOnlyNavDirections(IdResources.actionHome)

        fun createStatisticsDestination(): NavDirections = ActionOnlyNavDirections(IdResources.actionStatistics)

        fun createPracticeDestination(): NavDirections = ActionOnlyNavDirections(IdResources.actionPractice)

        fun createProfileDestination(): NavDirections = ActionOnlyNavDirections(IdResources.actionProfile)

        fun createChordsDestination(): NavDirections = ActionOnlyNavDirections(IdResources.actionChords)

        fun createGarraTorPageDestination(type: String?, dashboardMode: Boolean): NavDirections = OpenGarraTorPage(type = type, dashboardMode = dashboardMode)

        fun createRecordsDestination(): NavDirections = ActionOnlyNavDirections(IdResources.actionRecords)
    }

    /**
     * Carries nullable fields, so a null type is sent as a null string argument.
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
