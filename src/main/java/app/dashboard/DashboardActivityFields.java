/*
 * Static setters that write a view-model factory and a navigator straight into a
 * DashboardActivity's fields; each call overwrites the earlier value, and nothing here checks for
 * null, so null is stored as given.
 */
package app.dashboard;

import androidx.lifecycle.ViewModelProvider;

import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

import navigation.AppNavigator;

public abstract class DashboardActivityFields {
  public static void injectViewModelFactory(DashboardActivity abstractDashboardActivity,
      ViewModelProvider.Factory viewModelFactory) {
    abstractDashboardActivity.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigation(DashboardActivity abstractDashboardActivity,
      AppNavigator navigation) {
    abstractDashboardActivity.navigation = navigation;
  }
}
