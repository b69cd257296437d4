/*
 * Static setters that store an analytics object and a DashboardRepositoryViewModelFactory into a
 * DashboardFragment's fields, overwriting any earlier value and storing null unchecked.
 */
package app.dashboard;

import com.obraria.musiciankit.pearlets.dashboard.DashboardFragment;

import app.dashboard2.DashboardAnalytics;

public abstract class DashboardFragmentFields {
  public static void injectAnalytics(DashboardFragment abstractDashboardFragment,
      DashboardAnalytics analytics) {
    abstractDashboardFragment.analytics = analytics;
  }

  public static void injectFactory(DashboardFragment abstractDashboardFragment,
      DashboardRepositoryViewModelFactory factory) {
    abstractDashboardFragment.factory = factory;
  }
}
