package app.session2;

public abstract class DimensionIds {
  /**
   * The only dimension id here. It is not final, so reads follow any reassignment.
   */
  public static int dimensionId1=2132213767;
}
