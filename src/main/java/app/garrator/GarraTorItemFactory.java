/*
 * Builds the row lists for three list screens (training, statistics and drills) as IndexedLabel
 * items whose text comes from Context strings. Each list is a fixed sequence in which a header row
 * is followed by the rows of its group. Category rows take their label from CategoryNames and
 * their icon from GarraTorIdMapper, while unit rows pair a StatisticsUnitType with a drawable. The
 * Context given at construction is the only state, and the three public builders don't depend on
 * each other or on call order.
 */
package app.garrator;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.allevik.CategoryNames;
import app.home.HeaderItem;
import app.home.IndexedLabel;
import app.home.ScoreHomeItem;
import app.home.StatisticsValueItem;
import app.home.UnitStatisticsItem;
import app.resourceids.StyleIds;
import app.resources9.DrawableIds;

import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType;

import kotlin.text.StringsKt;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

public final class GarraTorItemFactory {
    private final Context context;

    public GarraTorItemFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Builds a category row from the name looked up for categoryId and the icon id from
     * GarraTorIdMapper; the float slot is always 0.0f. Score, isCompleted and isDisabled pass
     * through unchanged, and every call site here passes false for both flags.
     */
    private final IndexedLabel createItem(int categoryId, int score, boolean isCompleted, boolean isDisabled) {
        int count;
        String displayName = CategoryNames.getName(this.context, categoryId);
        Integer spaceCount = null;
        // Spaces are counted only for a non-null name; a null name leaves spaceCount null and skips
        // the split.
        if (displayName != null) {
            count = 0;
            for (int i = 0; i < displayName.length(); i++) {
                if (displayName.charAt(i) == ' ') {
                    count++;
                }
            }
            spaceCount = Integer.valueOf(count);
        }

        // A two-word name is split over two lines.
        if (spaceCount != null && spaceCount.intValue() == 1) {
            // Only a name with exactly one space changes, e.g. "Perfect Pitch" becomes Perfect and
            // Pitch on separate lines, while a name with no spaces or with two stays on one line.
            displayName = displayName != null ? StringsKt.replace(displayName, ' ', '\n', false) : null;
        }

        int resourceId = GarraTorIdMapper.INSTANCE.getResourceId(categoryId);
        // A missing name becomes an empty label and an unmapped id gives icon 0, so the row is
        // still built.
        return new ScoreHomeItem(displayName == null ? "" : displayName, score, categoryId, resourceId, 0.0f, isCompleted, isDisabled);
    }

    /**
     * Summary row that closes a unit section; its title uses the same string resource for every
     * unit type.
     */
    private final IndexedLabel createStatisticsItem(StatisticsUnitType unitType) {
        return new UnitStatisticsItem(this.context.getString(StyleIds.styleUpperH1), unitType);
    }

    private final IndexedLabel createUnitTypeItem(StatisticsUnitType unitType) {
        int drawableResId;
        // Each unit type maps to one drawable. A constant not listed reaches default and throws,
        // and a null unitType throws NullPointerException at the switch.
        switch (unitType) {
            case INTERVAL:
                drawableResId = DrawableIds.drawableTwo;
                break;
            case SCALE:
                drawableResId = DrawableIds.drawableFour;
                break;
            case CHORD:
                drawableResId = DrawableIds.drawableOne;
                break;
            case RHYTHM:
                drawableResId = DrawableIds.drawableThree;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return new StatisticsValueItem(this.context.getString(StyleIds.styleUpperL1), unitType, drawableResId);
    }

    private final IndexedLabel createHeaderItem(String title) {
        return new HeaderItem(title);
    }

    /**
     * Training list: four header-plus-item groups in fixed order, with ids 27, then 21 and 22,
     * then 26, then 25. Each header string is null-checked, so a null from getString throws here.
     */
    public final List buildTrainingItems() {
        List list = CollectionsKt.createListBuilder();

        String intervals = this.context.getString(StyleIds.styleUpperF1);
        Intrinsics.checkNotNullExpressionValue(intervals, "getString(...)");
        list.add(createHeaderItem(intervals));
        list.add(createItem(27, 2, false, false));

        String scales = this.context.getString(StyleIds.styleUpperG0);
        Intrinsics.checkNotNullExpressionValue(scales, "getString(...)");
        list.add(createHeaderItem(scales));
        list.add(createItem(21, 1, false, false));
        list.add(createItem(22, 1, false, false));

        String chords = this.context.getString(StyleIds.styleLowerA0);
        Intrinsics.checkNotNullExpressionValue(chords, "getString(...)");
        list.add(createHeaderItem(chords));
        list.add(createItem(26, 2, false, false));

        String melody = this.context.getString(StyleIds.styleUpperM1);
        Intrinsics.checkNotNullExpressionValue(melody, "getString(...)");
        list.add(createHeaderItem(melody));
        list.add(createItem(25, 2, false, false));

        // Returns the built list, which is read-only.
        return CollectionsKt.build(list);
    }

    /**
     * Statistics list: interval, scale and chord sections, each made of a header, a unit row,
     * category rows and then that unit's summary row. Category 13 is the only row here with score
     * 2.
     */
    public final List buildStatisticsItems() {
        return CollectionsKt.listOf(new IndexedLabel[]{
                createHeaderItem(this.context.getString(StyleIds.styleLowerG0)),
                createUnitTypeItem(StatisticsUnitType.INTERVAL),
                createItem(0, 1, false, false),
                createItem(1, 1, false, false),
                createItem(5, 1, false, false),
                createItem(10, 1, false, false),
                createStatisticsItem(StatisticsUnitType.INTERVAL),
                createHeaderItem(this.context.getString(StyleIds.styleLowerW1)),
                createUnitTypeItem(StatisticsUnitType.SCALE),
                createItem(2, 1, false, false),
                createItem(11, 1, false, false),
                createItem(8, 1, false, false),
                createItem(14, 1, false, false),
                createStatisticsItem(StatisticsUnitType.SCALE),
                createHeaderItem(this.context.getString(StyleIds.styleLowerK)),
                createUnitTypeItem(StatisticsUnitType.CHORD),
                createItem(3, 1, false, false),
                createItem(4, 1, false, false),
                createItem(12, 1, false, false),
                createItem(15, 1, false, false),
                createItem(13, 2, false, false),
                createStatisticsItem(StatisticsUnitType.CHORD)
        });
    }

    /**
     * Drill list: one rhythm section with a header, a unit row and rows for ids 6, 7 and 9, with
     * no closing summary row, unlike buildStatisticsItems.
     */
    public final List buildDrillItems() {
        return CollectionsKt.listOf(new IndexedLabel[]{
                createHeaderItem(this.context.getString(StyleIds.styleLowerB1)),
                createUnitTypeItem(StatisticsUnitType.RHYTHM),
                createItem(6, 1, false, false),
                createItem(7, 1, false, false),
                createItem(9, 2, false, false)
        });
    }
}
