/*
 * Callbacks that hand a StatisticsUnitType to the implementer on a click or on a selection.
 */
package app.garrator;

import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType;

public interface GarraTorListener {
    void onStatisticsUnitClicked(StatisticsUnitType unitType);
    void onStatisticsUnitSelected(StatisticsUnitType unitType);
}
