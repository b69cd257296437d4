/*
 * Holds view ids in public static ints that are not final, so any code can reassign them.
 * Twenty-four are literal values named by position; the other twenty are copied from same-named
 * fields of another class when this class initializes. Reading any of these fields triggers that
 * initialization first.
 */
package app.resources5;

/** A class representing a list of constant ids for resources of type VIEW. */
public abstract class ViewIds {
  /**
   * The literals rise in value but with gaps, so each one stands alone; none can be computed from
   * a neighbour by adding an offset.
   */
  public static int viewId1 = 2131361908;
  public static int viewId2 = 2131361935;
  public static int viewId3 = 2131362060;
  public static int viewId4 = 2131362122;
  public static int viewId5 = 2131362123;
  public static int viewId6 = 2131362207;
  public static int viewId7 = 2131362216;
  public static int viewId8 = 2131362217;
  public static int viewId9 = 2131362218;
  public static int viewId10 = 2131362226;
  public static int viewId11 = 2131362229;
  public static int viewId12 = 2131362230;
  public static int viewId13 = 2131362232;
  public static int viewId14 = 2131362233;
  public static int viewId15 = 2131362235;
  public static int viewId16 = 2131362238;
  public static int viewId17 = 2131362283;
  public static int viewId18 = 2131362284;
  public static int viewId19 = 2131362285;
  public static int viewId20 = 2131362286;
  public static int viewId21 = 2131362295;
  public static int viewId22 = 2131362517;
  public static int viewId23 = 2131362947;
  public static int viewId24 = 2131363022;
  /**
   * These twenty, listed alphabetically, each take the referenced field's value once, at class
   * initialization; reassigning a field here afterwards does not change the referenced field, and
   * the literals above are not linked to these names.
   */
  public static int appBar = com.obraria.musiciankit.R.id.appBar;
  public static int bottomLayout = com.obraria.musiciankit.R.id.bottomLayout;
  public static int cardBadge = com.obraria.musiciankit.R.id.cardBadge;
  public static int cardContainer = com.obraria.musiciankit.R.id.cardContainer;
  public static int cardDetail = com.obraria.musiciankit.R.id.cardDetail;
  public static int cardIcon = com.obraria.musiciankit.R.id.cardIcon;
  public static int cardLabel = com.obraria.musiciankit.R.id.cardLabel;
  public static int cardSubtitle = com.obraria.musiciankit.R.id.cardSubtitle;
  public static int cardTitle = com.obraria.musiciankit.R.id.cardTitle;
  public static int cardValue = com.obraria.musiciankit.R.id.cardValue;
  public static int contentLayout = com.obraria.musiciankit.R.id.contentLayout;
  public static int fab = com.obraria.musiciankit.R.id.fab;
  public static int footerView = com.obraria.musiciankit.R.id.footerView;
  public static int headerLayout = com.obraria.musiciankit.R.id.headerLayout;
  public static int iconView = com.obraria.musiciankit.R.id.iconView;
  public static int subtitleView = com.obraria.musiciankit.R.id.subtitleView;
  public static int tabLayout = com.obraria.musiciankit.R.id.tabLayout;
  public static int titleView = com.obraria.musiciankit.R.id.titleView;
  public static int toolbar = com.obraria.musiciankit.R.id.toolbar;
  public static int viewPager = com.obraria.musiciankit.R.id.viewPager;
}
