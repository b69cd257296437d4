package app.resources7;

/**
 * Non-final static ints, so reads are not inlined and the values come from this class at runtime.
 * All values shown are distinct.
 */
public abstract class ViewIds {
    /**
     * viewId01 to viewId26 ascend by value in declaration order.
     */
    public static int viewId01 = 2131362368;
    public static int viewId02 = 2131362369;
    public static int viewId03 = 2131362388;
    public static int viewId04 = 2131362389;
    public static int viewId05 = 2131362400;
    public static int viewId06 = 2131362416;
    public static int viewId07 = 2131362417;
    public static int viewId08 = 2131362531;
    public static int viewId09 = 2131362534;
    public static int viewId10 = 2131362594;
    public static int viewId11 = 2131362595;
    public static int viewId12 = 2131362596;
    public static int viewId13 = 2131362597;
    public static int viewId14 = 2131362672;
    public static int viewId15 = 2131362704;
    public static int viewId16 = 2131362717;
    public static int viewId17 = 2131362722;
    public static int viewId18 = 2131362733;
    public static int viewId19 = 2131362738;
    public static int viewId20 = 2131362746;
    public static int viewId21 = 2131362796;
    public static int viewId22 = 2131362811;
    public static int viewId23 = 2131362858;
    public static int viewId24 = 2131362913;
    public static int viewId25 = 2131362937;
    public static int viewId26 = 2131362947;
    /**
     * From here names stop following value order: viewId27–viewId52 hold the lowest values,
     * interleaved with viewId53–viewId59, which hold the highest.
     */
    public static int viewId27 = 2131361848;
    public static int viewId53 = 2131363008;
    public static int viewId28 = 2131361889;
    public static int viewId54 = 2131363022;
    public static int viewId29 = 2131361908;
    public static int viewId55 = 2131363031;
    public static int viewId30 = 2131361909;
    public static int viewId56 = 2131363062;
    public static int viewId31 = 2131361939;
    public static int viewId57 = 2131363075;
    public static int viewId32 = 2131361941;
    public static int viewId58 = 2131363093;
    public static int viewId33 = 2131361960;
    public static int viewId59 = 2131363094;
    public static int viewId34 = 2131361966;
    public static int viewId35 = 2131362006;
    public static int viewId36 = 2131362011;
    public static int viewId37 = 2131362027;
    public static int viewId38 = 2131362067;
    public static int viewId39 = 2131362068;
    public static int viewId40 = 2131362070;
    public static int viewId41 = 2131362073;
    public static int viewId42 = 2131362075;
    public static int viewId43 = 2131362096;
    public static int viewId44 = 2131362111;
    public static int viewId45 = 2131362122;
    public static int viewId46 = 2131362200;
    public static int viewId47 = 2131362207;
    public static int viewId48 = 2131362225;
    public static int viewId49 = 2131362297;
    public static int viewId50 = 2131362307;
    public static int viewId51 = 2131362317;
    public static int viewId52 = 2131362321;
}
