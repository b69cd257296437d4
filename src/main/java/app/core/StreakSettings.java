/*
 * Accepts a streak mode chosen from three enum values and a day count.
 */
package app.core;

public interface StreakSettings {
  enum StreakMode {
    Regular,
    Streak30,
    Streak30Inv,
  }

  void setStreakMode(StreakMode streakMode);
  void setStreakDays(int streakDays);
}
