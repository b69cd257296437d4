/*
 * Declares member-injection entry points for UnitTypeStatisticsFragment and GarraTorPageFragment,
 * one method each.
 */
package app.garrator.injection;

import com.obraria.musiciankit.pearlets.garrator.GarraTorPageFragment;
import com.obraria.musiciankit.pearlets.garrator.statistics.UnitTypeStatisticsFragment;

public interface StatisticsInjector {
  void injectUnitTypeStatistics(UnitTypeStatisticsFragment arg0);

  void injectGarraTorPage(GarraTorPageFragment arg0);
}
