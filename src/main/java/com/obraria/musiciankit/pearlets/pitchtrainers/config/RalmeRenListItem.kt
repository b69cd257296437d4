/*
 * Defines the closed set of row kinds for a configuration list, so a `when` over RalmeRenListItem
 * can cover every case without an else branch.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.config

import app.dialog.DialogConfig
import app.dialog.TimeMode

sealed class RalmeRenListItem {

    data class Header(val label: String) : RalmeRenListItem()

    data class InstrumentRange(val instrumentName: String, val rangeDescription: String, val instrument: Instrument) : RalmeRenListItem()

    data class Mode(val mode: TimeMode) : RalmeRenListItem()

    data class IgnoreOctave(val ignore: Boolean) : RalmeRenListItem()

    data class SingleLineItem(val label: String, val value: String, val dialogConfig: DialogConfig?) : RalmeRenListItem()
}
