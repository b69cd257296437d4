/*
 * Layout ids as public, static, non-final ints: twenty-five fixed literals, then twenty-four
 * fields copied from R.layout entries at class initialization. The copied fields mix camel-case
 * and underscore names, and some differ from the R name they read.
 */
package app.dashboard;

import com.obraria.musiciankit.R;

public abstract class LayoutResources {
  public static int layout1=2131558431;

  public static int layout2=2131558486;

  public static int layout3=2131558509;

  public static int layout4=2131558510;

  public static int layout5=2131558512;

  public static int layout6=2131558513;

  public static int layout7=2131558514;

  public static int layout8=2131558515;

  public static int layout9=2131558516;

  public static int layout10=2131558517;

  public static int layout11=2131558518;

  public static int layout12=2131558520;

  public static int layout13=2131558521;

  public static int layout14=2131558522;

  public static int layout15=2131558523;

  public static int layout16=2131558524;

  public static int layout17=2131558525;

  public static int layout18=2131558526;

  public static int layout19=2131558527;

  public static int layout20=2131558528;

  public static int layout21=2131558529;

  public static int layout22=2131558731;

  public static int layout23=2131558748;

  public static int layout24=2131558758;

  public static int layout25=2131558759;

  /**
   * Camel-case fields in this block map to underscore R names, as with cardImageTwoText reading
   * card_image_two_text.
   */
  public static int activityDashboard = R.layout.activity_dashboard;

  public static int card = R.layout.card;
  public static int cardIconText = R.layout.card_icon_text;
  public static int cardImageText = R.layout.card_image_text;
  public static int cardImageTwoText = R.layout.card_image_two_text;
  public static int cardSeekBar = R.layout.card_seek_bar;
  /**
   * cardText and fragment_container also exist in IdResources holding view ids; the class
   * qualifier decides which kind of id is read.
   */
  public static int cardText = R.layout.card_text;
  public static int card_button = R.layout.card_button;
  public static int card_text_button = R.layout.card_text_button;
  public static int fragment_container = R.layout.fragment_container;
  public static int fragment_screen = R.layout.fragment_screen;
  public static int goal_dashboard = R.layout.goal_dashboard;
  public static int goals = R.layout.goals;
  public static int header_with_toolbar = R.layout.header_with_toolbar;
  public static int image_label_item = R.layout.image_label_item;
  public static int image_label_row = R.layout.image_label_row;
  public static int material_card = R.layout.material_card;
  public static int oneText = R.layout.one_text;
  public static int recyclerAppBar = R.layout.recycler_app_bar;
  public static int recyclerToolbar = R.layout.recycler_toolbar;
  public static int recycler_list = R.layout.recycler_list;
  /**
   * statistics reads R.layout.dashboard_statistics, not a layout named statistics, so tracing this
   * field means searching for the longer R name.
   */
  public static int statistics = R.layout.dashboard_statistics;
  public static int textImage = R.layout.text_image;
  public static int threeText = R.layout.three_text;
}
