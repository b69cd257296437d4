/*
 * Row models for the instrument list: an instrument with its selection flag, or a section header
 * naming a string resource.
 */
package com.obraria.musiciankit.pearlets.samples

import androidx.annotation.StringRes
import com.obraria.musiciankit.instruments.AudioInstrument

sealed class InstrumentListItem {

    data class Instrument(val instrument: AudioInstrument, val isSelected: Boolean) :
        InstrumentListItem()

    data class Header(@StringRes val stringResId: Int) : InstrumentListItem()
}
