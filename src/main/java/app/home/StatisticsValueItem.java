/*
 * IndexedLabel that pairs a statistics unit type with an int value and uses the fixed second value
 * 2. Title and unit type must be non-null; value is stored without checks.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType;

public final class StatisticsValueItem extends IndexedLabel {

    private final StatisticsUnitType unitType;
    private final int value;

    public StatisticsValueItem(String title, StatisticsUnitType unitType, int value) {
        super(title, 2);

        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(unitType, "unitType");

        this.unitType = unitType;
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final StatisticsUnitType getUnitType() {
        return unitType;
    }
}
