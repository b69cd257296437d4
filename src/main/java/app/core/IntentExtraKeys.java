/*
 * Holds intent extra key names, each built by appending a dot-prefixed suffix to one shared
 * prefix, e.g. EXERCISE_ID_EXTRA is that prefix followed by ".EXERCISE_ID_EXTRA".
 */
package app.core;

public abstract class IntentExtraKeys {
  /**
   * concat is a method call, so these are not compile-time constants: they are not inlined into
   * other classes and cannot be used as switch case labels.
   */
  public static final String EXERCISE_ID_EXTRA = "com.obraria.musiciankit".concat(".EXERCISE_ID_EXTRA");
  public static final String EXERCISE_EXTRA = "com.obraria.musiciankit".concat(".EXERCISE_EXTRA");
  public static final String REASON_EXTRA = "com.obraria.musiciankit".concat(".REASON_EXTRA");
  public static final String IS_COURSE = "com.obraria.musiciankit".concat(".IS_COURSE");
  public static final String CATEGORY_ID_EXTRA = "com.obraria.musiciankit".concat(".CATEGORY_ID_EXTRA");
  public static final String EXTRA_UNIT_TYPE = "com.obraria.musiciankit".concat(".EXTRA_UNIT_TYPE");
  public static final String EXTRA_UNIT_ID = "com.obraria.musiciankit".concat(".EXTRA_UNIT_ID");
}
