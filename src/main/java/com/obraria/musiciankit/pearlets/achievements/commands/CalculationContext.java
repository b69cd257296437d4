/*
 * Carries one calculation run: category counters and the user record as input, and a results list
 * that calculators append to.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import com.obraria.musiciankit.pearlets.achievements.model.AchievementRecord;

import progress.AchievementProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the input of an achievement calculation and collects its results.
 */
public class CalculationContext {
  /**
   * Counters keyed by category id; calculators skip ids that are absent.
   */
  public final Map<Integer, CategoryCounts> categories;
  public final List<AchievementProgress> results = new ArrayList<>();
  public final AchievementRecord userData;

  public CalculationContext(Map<Integer, CategoryCounts> categories, AchievementRecord userData) {
    this.categories = categories;
    this.userData = userData;
  }
}
