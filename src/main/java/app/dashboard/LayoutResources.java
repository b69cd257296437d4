package app.dashboard;

import com.obraria.musiciankit.R;

public abstract class LayoutResources {
  /**
   * Ids ascend with field number. layout5 to layout11 and layout12 to layout21 are consecutive
   * runs, with one value skipped between them, so offsets only hold inside a run.
   */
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

  public static int activityDashboard = R.layout.activity_dashboard;
}
