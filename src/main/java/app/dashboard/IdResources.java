/*
 * View ids as public, static, non-final ints. The first block holds sixty-six fixed literals; the
 * second copies values from R.id at class initialization, and some of those names differ from the
 * R name or share an R value with another field. Since nothing is final, an assignment anywhere
 * changes the value every reader sees.
 */
package app.dashboard;

import com.obraria.musiciankit.R;

public abstract class IdResources {
  /**
   * The numeric suffix is only a position: id1 to id26 ascend, from id27 to id54 the odd and even
   * fields form two separate ascending runs, and id55 to id66 continue the lower run below id1, so
   * code must not assume idN order matches value order.
   */
  public static int id1=2131362297;

  public static int id2=2131362302;

  public static int id3=2131362303;

  public static int id4=2131362304;

  public static int id5=2131362307;

  public static int id6=2131362308;

  public static int id7=2131362309;

  public static int id8=2131362348;

  public static int id9=2131362356;

  public static int id10=2131362358;

  public static int id11=2131362385;

  public static int id12=2131362387;

  public static int id13=2131362401;

  public static int id14=2131362413;

  public static int id15=2131362422;

  public static int id16=2131362476;

  public static int id17=2131362477;

  public static int id18=2131362570;

  public static int id19=2131362614;

  public static int id20=2131362615;

  public static int id21=2131362616;

  public static int id22=2131362617;

  public static int id23=2131362618;

  public static int id24=2131362619;

  public static int id25=2131362626;

  public static int id26=2131362629;

  public static int id27=2131361861;

  public static int id28=2131362648;

  public static int id29=2131361876;

  public static int id30=2131362691;

  public static int id31=2131361910;

  public static int id32=2131362738;

  public static int id33=2131361923;

  public static int id34=2131362824;

  public static int id35=2131361977;

  public static int id36=2131362825;

  public static int id37=2131361987;

  public static int id38=2131362826;

  public static int id39=2131361996;

  /**
   * id40 holds the same literal as ViewIds.viewId37; the two copies are separate fields, so
   * reassigning one leaves the other as it was.
   */
  public static int id40=2131362837;

  public static int id41=2131362096;

  public static int id42=2131362843;

  public static int id43=2131362101;

  public static int id44=2131362926;

  public static int id45=2131362102;

  public static int id46=2131362929;

  public static int id47=2131362103;

  public static int id48=2131363010;

  public static int id49=2131362119;

  /**
   * Same literal as ViewIds.viewId7, kept as a separate field.
   */
  public static int id50=2131363022;

  public static int id51=2131362145;

  public static int id52=2131363023;

  public static int id53=2131362146;

  public static int id54=2131363073;

  public static int id55=2131362148;

  public static int id56=2131362149;

  public static int id57=2131362222;

  public static int id58=2131362234;

  public static int id59=2131362239;

  public static int id60=2131362240;

  public static int id61=2131362241;

  public static int id62=2131362289;

  public static int id63=2131362290;

  public static int id64=2131362291;

  public static int id65=2131362292;

  public static int id66=2131362293;

  /**
   * From here each field copies an R.id entry when the class initializes, so its value follows the
   * R constant rather than a literal.
   */
  public static int actionHome = R.id.actionHome;
  public static int actionStatistics = R.id.actionStatistics;
  public static int actionPractice = R.id.actionPractice;
  public static int actionProfile = R.id.actionProfile;
  public static int actionChords = R.id.actionChords;
  public static int actionRecords = R.id.actionRecords;
  public static int actionGarraTorPage = R.id.actionGarraTorPage;
  public static int actionStatisticsUnit = R.id.actionStatisticsUnit;
  public static int dayOverviewDestination = R.id.dayOverviewDestination;
  public static int navHostFragment = R.id.navHostFragment;
  public static int dashboardRoot = R.id.dashboardRoot;

  /**
   * Pairs such as actionButton and action_button, appBar and app_bar, cardTitle and card_title,
   * largeGoal and large_goal, fragmentContainer and fragment_container read different R entries,
   * so the camel-case and underscore spellings are not interchangeable.
   */
  public static int actionButton = R.id.actionButton;
  public static int action_button = R.id.action_button;
  /**
   * addButton and removeButton read R.id.add_streak_btn and R.id.remove_streak_btn, so the field
   * name and the R name differ.
   */
  public static int addButton = R.id.add_streak_btn;
  public static int appBar = R.id.appBar;
  public static int appBarRecyclerView = R.id.appBarRecyclerView;
  public static int app_bar = R.id.app_bar;
  public static int cardImage = R.id.cardImage;
  public static int cardSubtitle = R.id.cardSubtitle;
  /**
   * cardText and fragment_container here are view ids, while LayoutResources has fields of the
   * same names holding layout ids, so a static import of both classes makes the short names
   * ambiguous.
   */
  public static int cardText = R.id.cardText;
  public static int cardTitle = R.id.cardTitle;
  public static int card_subtitle = R.id.card_subtitle;
  public static int card_text = R.id.card_text;
  public static int card_title = R.id.card_title;
  public static int countText = R.id.countText;
  public static int dashboard_guideline = R.id.dashboard_guideline;
  public static int dashboard_title = R.id.dashboard_title;
  public static int divider = R.id.divider;
  public static int firstSmallGoal = R.id.firstSmallGoal;
  public static int fragmentContainer = R.id.fragmentContainer;
  public static int fragment_container = R.id.fragment_container;
  public static int goal_list = R.id.goal_list;
  public static int guideline = R.id.guideline;
  public static int header = R.id.header;
  public static int headerText = R.id.headerText;
  public static int header_button = R.id.header_button;
  public static int header_icon = R.id.header_icon;
  public static int header_subtitle = R.id.header_subtitle;
  public static int header_title = R.id.header_title;
  public static int icon = R.id.icon;
  public static int iconImage = R.id.iconImage;
  public static int innerCardSubtitle = R.id.innerCardSubtitle;
  public static int innerCardTitle = R.id.innerCardTitle;
  public static int largeGoal = R.id.largeGoal;
  public static int large_goal = R.id.large_goal;
  public static int list = R.id.list;
  public static int list_guideline = R.id.list_guideline;
  public static int pelleRelDestination = R.id.pelleRelDestination;
  public static int primaryText = R.id.primaryText;
  public static int progressBar = R.id.progressBar;
  public static int removeButton = R.id.remove_streak_btn;
  public static int row_icon = R.id.row_icon;
  public static int row_subtitle = R.id.row_subtitle;
  public static int row_title = R.id.row_title;
  // FragmentScreenBinding.fragmentContainer: the container SettingsHostFragment replaces into (fragmentContainer)
  public static int screen_fragment_container = R.id.fragmentContainer;
  public static int secondProgressBar = R.id.secondProgressBar;
  public static int secondSmallGoal = R.id.secondSmallGoal;
  public static int secondaryText = R.id.secondaryText;
  public static int seekBar = R.id.seekBar;
  public static int seekCardButton = R.id.seekCardButton;
  public static int seekCardTitle = R.id.seekCardTitle;
  public static int separator = R.id.separator;
  public static int small_goal_left = R.id.small_goal_left;
  public static int small_goal_right = R.id.small_goal_right;
  public static int statisticsGraph = R.id.statisticsGraph;
  public static int statisticsRecyclerView = R.id.statisticsRecyclerView;
  /**
   * statisticsTitle also exists in StringResources holding a string id; qualify it with
   * IdResources when a view id is meant.
   */
  public static int statisticsTitle = R.id.statisticsTitle;
  public static int tertiaryText = R.id.tertiaryText;
  public static int toolbar = R.id.toolbar;
  public static int toolbarRecyclerView = R.id.toolbarRecyclerView;
  public static int transitionTarget = R.id.transitionTarget;
  // the goal card's seek bar (CardSeekBarBinding.seekBar): its release reports the goal with the chosen value
  public static int updateGoalButton = R.id.seekBar;
  public static int valueText = R.id.valueText;
}
