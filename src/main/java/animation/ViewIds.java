package animation;

/**
 * View resource IDs.
 */
public abstract class ViewIds {
  public static int fragmentContainer = com.obraria.musiciankit.R.id.fragmentContainer;

    /**
     * None of these fields are final. Any code can reassign them, and readers get whatever value
     * is current when they read it, so copying an id early may keep an outdated value.
     */
    public static int id7f0a04b2 = 2131362994;
    public static int id7f0a00a7 = 2131361959;
    public static int id7f0a00b1 = 2131361969;
    public static int id7f0a00bc = 2131361980;
    public static int id7f0a00be = 2131361982;
    public static int id7f0a00ed = 2131362029;
    public static int id7f0a00ee = 2131362030;
    public static int id7f0a0110 = 2131362064;
    public static int id7f0a0130 = 2131362096;
    public static int id7f0a0205 = 2131362309;
    public static int id7f0a020a = 2131362314;
    public static int id7f0a020b = 2131362315;
    public static int id7f0a022c = 2131362348;
    public static int id7f0a023d = 2131362365;
    public static int id7f0a0274 = 2131362420;
    public static int id7f0a0275 = 2131362421;
    public static int id7f0a027a = 2131362426;
    public static int id7f0a02a8 = 2131362472;
    public static int id7f0a0330 = 2131362608;
    public static int id7f0a0384 = 2131362692;
    public static int id7f0a0397 = 2131362711;
    public static int id7f0a0411 = 2131362833;
    public static int id7f0a0412 = 2131362834;
    public static int id7f0a042b = 2131362859;
    public static int id7f0a042c = 2131362860;
    public static int id7f0a04a9 = 2131362985;
    public static int id7f0a04af = 2131362991;
}
