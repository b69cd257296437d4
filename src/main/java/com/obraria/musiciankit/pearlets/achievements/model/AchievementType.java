/*
 * Two achievement kinds, kept intact under code shrinking by @Keep.
 */
package com.obraria.musiciankit.pearlets.achievements.model;

import androidx.annotation.Keep;

@Keep
public enum AchievementType {
  INCREMENTAL, ONE_OFF
}
