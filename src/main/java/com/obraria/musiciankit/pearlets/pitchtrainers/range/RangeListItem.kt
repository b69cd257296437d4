package com.obraria.musiciankit.pearlets.pitchtrainers.range

import app.domain.InstrumentRange

/**
 * The subtype tells each row's role: a section title, a choosable range, or the create entry.
 */
internal sealed class RangeListItem {

    internal data class Header(
        val text: String
    ) : RangeListItem()

    internal data class Range(
        val text: String,
        val isActive: Boolean,
        val range: InstrumentRange
    ) : RangeListItem()

    internal data object CreateCustomRange : RangeListItem()

}
