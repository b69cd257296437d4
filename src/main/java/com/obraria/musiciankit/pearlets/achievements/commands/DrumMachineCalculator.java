/*
 * Uses TrainedRhythmCalculator's categories with the perfect counters, so it unlocks only when
 * every exercise there is perfect.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

@CalculatorTrigger(AchievementTrigger.EXERCISE_COMPLETION)
public class DrumMachineCalculator extends TrainedRhythmCalculator {
  @Override
  protected boolean perfect() {
    return true;
  }
}
