package com.obraria.musiciankit.pearlets.achievements.commands;

/**
 * Total and done counters of a category, for all exercises and for perfectly completed ones.
 */
public class CategoryCounts {
  public int basicTotal;
  public int basicDone;
  public int perfectTotal;
  public int perfectDone;

  /**
   * Float division. Example: 3 perfect of 4 gives 0.75.
   */
  float getPerfectRatio() {
    return ((float) perfectDone) / perfectTotal;
  }

}
