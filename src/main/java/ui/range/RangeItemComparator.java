/*
 * Gives ContentsDiffCallback a lambda that refines the Boolean identity result it receives into a
 * same-contents answer for RangeListItem pairs.
 */
package ui.range;

import app.permission.ContentsDiffCallback;

import com.obraria.musiciankit.pearlets.pitchtrainers.range.RangeListItem;

import java.util.Objects;

public final class RangeItemComparator extends ContentsDiffCallback {
    public RangeItemComparator() {
        super((areItemsTheSame, oldItem, newItem) -> areSameContents((Boolean) areItemsTheSame,
                (RangeListItem) oldItem, (RangeListItem) newItem));
    }

    // Two range rows only have the same contents when their ranges are equal as well.
    private static boolean areSameContents(boolean areItemsTheSame, RangeListItem oldItem, RangeListItem newItem) {
        // Only a pair of RangeItems already judged to be the same item gets Objects.equals on
        // their ranges; any other pair returns areItemsTheSame unchanged.
        return areItemsTheSame && oldItem instanceof RangeListItem.RangeItem
                && newItem instanceof RangeListItem.RangeItem
                ? Objects.equals(((RangeListItem.RangeItem) oldItem).getRange(),
                ((RangeListItem.RangeItem) newItem).getRange()) : areItemsTheSame;
    }
}
