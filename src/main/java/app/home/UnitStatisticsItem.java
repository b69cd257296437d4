/*
 * IndexedLabel holding a title and a statistics unit type, both required non-null, with the fixed
 * second value 2 passed to its superclass.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType;

public final class UnitStatisticsItem extends IndexedLabel {

    private final StatisticsUnitType unitType;

    public UnitStatisticsItem(String title, StatisticsUnitType unitType) {
        super(title, 2);

        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(unitType, "unitType");

        this.unitType = unitType;
    }

    public final StatisticsUnitType getUnitType() {
        return unitType;
    }
}
