/*
 * Timer status: idle, or running with total and elapsed time.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

sealed class TimerState {
    object Idle : TimerState()
    data class Running(val totalTime: Long, val timePassed: Long) : TimerState()
}
