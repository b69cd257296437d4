/*
 * Stores each achievement's progress value and its unlock entry (achievement plus timestamp) in
 * two maps keyed by achievement. A record is filled through ProgressBuilder and then read or
 * extended by package-private methods. build() hands the builder's own maps to the record, so the
 * record and the builder share them.
 */
package com.obraria.musiciankit.pearlets.achievements.model;

import java.util.HashMap;
import java.util.Map;

public final class AchievementRecord {

  private final Map<Achievement, Float> progressByAchievement;
  private final Map<Achievement, AchievementUnlock> unlocksByAchievement;

  private AchievementRecord(Map<Achievement, Float> progressPerAchievements,
                            Map<Achievement, AchievementUnlock> unlocksMap) {
    this.progressByAchievement = progressPerAchievements;
    this.unlocksByAchievement = unlocksMap;
  }

  /**
   * An achievement with no stored progress reads as 0 instead of causing a null lookup.
   */
  float getProgress(Achievement achievement) {
    if (!progressByAchievement.containsKey(achievement)) {
      return 0;
    }
    return progressByAchievement.get(achievement);
  }

  /**
   * Returns null when nothing is stored; use hasUnlock to tell "not unlocked" apart from a stored
   * entry.
   */
  AchievementUnlock getUnlock(Achievement achievement) {
    return unlocksByAchievement.get(achievement);
  }

  boolean hasUnlock(Achievement achievement) {
    return unlocksByAchievement.containsKey(achievement);
  }

  /**
   * Replaces any earlier unlock for the same achievement, so the last timestamp wins.
   */
  void unlock(Achievement achievement, long timestamp) {
    unlocksByAchievement.put(achievement, new AchievementUnlock(achievement, timestamp));
  }

  /**
   * Pairs an achievement with the moment it was unlocked; two unlocks are equal only when both
   * parts match.
   */
  public static class AchievementUnlock {

    private long timestamp;
    private Achievement achievement;

    public AchievementUnlock(Achievement achievement, long unlockedAt) {
      this.achievement = achievement;
      this.timestamp = unlockedAt;
    }

    public long getTimestamp() {
      return timestamp;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      AchievementUnlock unlock = (AchievementUnlock) o;

      if (timestamp != unlock.timestamp) return false;
      // Achievements are compared by identity (==), not by equals().
      return achievement == unlock.achievement;

    }

    @Override
    public int hashCode() {
      // The timestamp is folded into an int by XOR of its high and low 32 bits; for example,
      // 4294967297 (high 1, low 1) contributes 0.
      int result = achievement.hashCode();
      result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
      return result;
    }
  }

  public static class ProgressBuilder {

    private Map<Achievement, Float> progressByAchievement;
    private Map<Achievement, AchievementUnlock> unlocksByAchievement;

    public ProgressBuilder() {
      progressByAchievement = new androidx.collection.ArrayMap();
      unlocksByAchievement = new HashMap<>();
    }

    /**
     * Setting the same achievement again overwrites its earlier progress.
     */
    public ProgressBuilder setProgress(Achievement achievement, float progress) {
      progressByAchievement.put(achievement, progress);
      return this;
    }

    public ProgressBuilder setUnlock(Achievement achievement, long timestamp) {
      unlocksByAchievement.put(achievement, new AchievementUnlock(achievement, timestamp));
      return this;
    }

    public AchievementRecord build() {
      return new AchievementRecord(progressByAchievement, unlocksByAchievement);
    }
  }
}
