package com.obraria.musiciankit.pearlets.achievements.commands;

import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention so the trigger can be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CalculatorTrigger {
  /**
   * The trigger on which the annotated calculator runs.
   */
  AchievementTrigger value() default AchievementTrigger.ANY;
}
