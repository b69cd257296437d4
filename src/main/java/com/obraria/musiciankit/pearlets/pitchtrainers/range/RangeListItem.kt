/*
 * Models the rows of a range-picker list: section headers, selectable ranges carrying their
 * InstrumentRange and selected flag, and one create-range row.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.range

import app.domain.InstrumentRange

internal sealed class RangeListItem {

    internal data class HeaderItem(
        val title: String
    ) : RangeListItem()

    internal data class RangeItem(
        val title: String,
        val isSelected: Boolean,
        val range: InstrumentRange
    ) : RangeListItem()

    internal data object CreateRangeItem : RangeListItem()

}
