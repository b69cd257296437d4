/*
 * Holds miscellaneous resource IDs, some as int literals and some copied from layout constants;
 * every field is public, static and reassignable.
 */
package app.exercise.resources;

import com.obraria.musiciankit.R;

/**
 * Miscellaneous resource IDs.
 *
 */
public abstract class MiscResIds {

  public static int miscIdA = 2131558569;

  public static int miscIdB = 2131558614;

  public static int miscIdC = 2131558615;

  public static int miscIdD = 2131558616;

  public static int miscIdE = 2131558617;

  public static int miscIdF = 2131558618;

  public static int miscIdG = 2131558619;
  /**
   * These six read the R.layout constants of com.obraria.musiciankit when this class initializes,
   * so they follow that R class rather than fixed numbers.
   */
  public static int cardButtons = R.layout.card_buttons;
  public static int cardOptions = R.layout.card_options;
  public static int exerciseIntro = R.layout.exercise_intro;
  public static int imagePanel = R.layout.image_panel;
  public static int staveCard = R.layout.stave_card;
  public static int textItem = R.layout.exercise_resources_text_item;
}
