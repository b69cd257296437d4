/*
 * Dagger factory for DashboardAnalytics: the factory itself is one shared instance, while each get
 * call builds a new DashboardAnalytics.
 */
package app.dashboard2;

import dagger.internal.Factory;

public final class DashboardAnalyticsProvider implements Factory {

   public static DashboardAnalyticsProvider getInstance() {
      return InstanceHolder.INSTANCE;
   }

   public static DashboardAnalytics newInstance() {
      return new DashboardAnalytics();
   }

   @Override
   public DashboardAnalytics get() {
      return newInstance();
   }

   // Holds the shared factory instance, created on first access.
   private abstract static class InstanceHolder {
      static final DashboardAnalyticsProvider INSTANCE = new DashboardAnalyticsProvider();
   }
}
