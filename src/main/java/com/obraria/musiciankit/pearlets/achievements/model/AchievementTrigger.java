/*
 * Five trigger constants, marked @Keep so code shrinking leaves them intact.
 */
package com.obraria.musiciankit.pearlets.achievements.model;

import androidx.annotation.Keep;

@Keep
public enum AchievementTrigger {
  NONE,
  ANY,
  EXERCISE_COMPLETION,
  CUSTOM_EXERCISE,
  DRILL_PERFORMED,
}
