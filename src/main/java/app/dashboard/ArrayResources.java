package app.dashboard;

public abstract class ArrayResources {
  /**
   * An unassigned static int defaults to 0, so value1, value4 and value7 all hold 0.
   */
  public static int value1;

  public static int value2=1;

  public static int value3=2;

  public static int value4;

  public static int value5=1;

  public static int value6=2;

  public static int value7;

  public static int value8=1;

  public static int value9=2;

  public static int[] intArray1={2130968983,2130968984,2130968985};

  public static int[] intArray2={2130969178,2130969179,2130969180};

  public static int[] intArray3={2130969194,2130969195,2130969196};
}
