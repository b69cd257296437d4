/*
 * Holds string resource IDs as public static int fields that any code can reassign.
 * ExerciseLabelFactory reads stringIdE through stringIdY to choose label texts, so changing one of
 * those values changes which string it fetches for the matching exercise.
 */
package app.exercise.resources;

import com.obraria.musiciankit.R;

/**
 * String resource IDs.
 *
 */
public abstract class StringIds {

  /**
   * Values here go straight to Resources lookups; an ID with no matching resource makes
   * Resources.getString throw NotFoundException.
   */
  public static int stringIdUpperA = 2132018284;

  public static int stringIdUpperB = 2132018334;

  public static int stringIdUpperC = 2132018367;

  public static int stringIdUpperD = 2132018369;

  public static int stringIdUpperE = 2132018489;

  public static int stringIdUpperF = 2132018490;

  public static int stringIdUpperG = 2132018491;

  public static int stringIdUpperH = 2132018492;

  public static int stringIdUpperI = 2132018493;

  public static int stringIdUpperJ = 2132018507;

  public static int stringIdUpperK = 2132018613;

  public static int stringIdA = 2132017260;

  public static int stringIdB = 2132017378;

  public static int stringIdC = 2132017412;

  public static int stringIdD = 2132017538;

  public static int stringIdE = 2132017674;

  public static int stringIdF = 2132017675;

  public static int stringIdG = 2132017676;

  public static int stringIdH = 2132017677;

  public static int stringIdI = 2132017678;

  public static int stringIdJ = 2132017679;

  public static int stringIdK = 2132017680;

  public static int stringIdL = 2132017681;

  public static int stringIdM = 2132017682;

  public static int stringIdN = 2132017683;

  public static int stringIdO = 2132017684;

  public static int stringIdP = 2132017685;

  public static int stringIdQ = 2132017686;

  public static int stringIdR = 2132017687;

  /**
   * Serves as the secondary label of both exercise 6 and exercise 9 in ExerciseLabelFactory.
   */
  public static int stringIdS = 2132017688;

  public static int stringIdT = 2132017689;

  public static int stringIdU = 2132017690;

  public static int stringIdV = 2132017691;

  public static int stringIdW = 2132017692;

  public static int stringIdX = 2132017693;

  public static int stringIdY = 2132017694;

  public static int stringIdZ = 2132017773;
  /**
   * Unlike the literal fields above, this one is set from R.string.namesJoinFormat when the class
   * initializes.
   */
  public static int namesJoinFormat = R.string.namesJoinFormat;
}
