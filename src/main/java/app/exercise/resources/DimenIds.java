/*
 * Holds two dimension resource IDs as reassignable static int literals.
 */
package app.exercise.resources;

/**
 * Dimension resource IDs.
 *
 */
public abstract class DimenIds {

  public static int dimenIdA = 2131165393;

  public static int dimenIdB = 2131166058;
}
