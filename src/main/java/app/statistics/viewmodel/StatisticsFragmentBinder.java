/*
 * Static setters that place a presenter and a navigator into a UnitTypeStatisticsFragment's
 * analytics and navigation fields; nothing is checked, so a null is stored as given.
 */
package app.statistics.viewmodel;

import navigation.AppNavigator;

import statistics.StatisticsPresenter;

import com.obraria.musiciankit.pearlets.garrator.statistics.UnitTypeStatisticsFragment;

public abstract class StatisticsFragmentBinder {
   public static void setPresenter(UnitTypeStatisticsFragment view, StatisticsPresenter presenter) {
      view.analytics = presenter;
   }
   public static void setNavigator(UnitTypeStatisticsFragment view, AppNavigator navigator) {
      view.navigation = navigator;
   }
}
