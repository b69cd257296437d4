package app.dashboard;

import com.obraria.musiciankit.R;

public abstract class IdResources {
  /**
   * Values are not ordered by field number. The odd-numbered fields from id27 to id53, and every
   * field from id55 on, are lower than id1, so don't index by arithmetic.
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
   * Same value as ViewIds.viewId37 in app.session2, so both name one view id.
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
   * Same value as ViewIds.viewId7 in app.session2.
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
}
