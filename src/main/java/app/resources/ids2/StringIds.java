/*
 * Holds string resource ids as public static int fields that other code reads by name. The fields
 * are not final, so they are not compile-time constants: each read fetches the current value, and
 * assigning one changes what every later lookup gets. The class is abstract and declares nothing
 * but these fields, so it serves only as a namespace.
 */
package app.resources.ids2;

// String resource ids.
public abstract class StringIds {

    /**
     * Each field is an independent value; none is derived from another, so changing one leaves the
     * rest untouched.
     */
    public static int textIdA = 2132017189;

    /**
     * The 0-suffixed fields are separate values, not aliases of the plain-letter field with the
     * same letter.
     */
    public static int textIdA0 = 2132017825;

    public static int textIdB = 2132017196;

    public static int textIdB0 = 2132017826;

    public static int textIdC = 2132017197;

    public static int textIdC0 = 2132017827;

    /**
     * The Cap-named fields are another independent run of names next to the plain and 0-suffixed
     * ones; a lookup must use the exact field it needs.
     */
    public static int textIdCapA = 2132017221;

    public static int textIdCapB = 2132017223;

    public static int textIdCapC = 2132017224;

    public static int textIdCapD = 2132017225;

    public static int textIdCapE = 2132017226;

    public static int textIdCapF = 2132017229;

    public static int textIdCapG = 2132017230;

    public static int textIdCapH = 2132017231;

    public static int textIdCapI = 2132017232;

    public static int textIdCapJ = 2132017233;

    public static int textIdCapK = 2132017234;

    public static int textIdCapL = 2132017235;

    public static int textIdCapM = 2132017236;

    public static int textIdCapN = 2132017237;

    public static int textIdCapO = 2132017238;

    public static int textIdCapP = 2132017239;

    public static int textIdCapQ = 2132017240;

    public static int textIdCapR = 2132017241;

    public static int textIdCapS = 2132017242;

    public static int textIdCapT = 2132017243;

    public static int textIdCapU = 2132017244;

    public static int textIdCapV = 2132017245;

    public static int textIdCapW = 2132017246;

    public static int textIdCapX = 2132017248;

    public static int textIdCapY = 2132017823;

    public static int textIdCapZ = 2132017824;

    public static int textIdD = 2132017198;

    public static int textIdD0 = 2132017828;

    public static int textIdE = 2132017199;

    public static int textIdE0 = 2132017829;

    public static int textIdF = 2132017200;

    public static int textIdF0 = 2132017830;

    public static int textIdG = 2132017201;

    public static int textIdG0 = 2132017831;

    public static int textIdH = 2132017202;

    public static int textIdH0 = 2132017832;

    public static int textIdI = 2132017203;

    public static int textIdI0 = 2132017833;

    public static int textIdJ = 2132017204;

    public static int textIdJ0 = 2132017834;

    public static int textIdK = 2132017205;

    public static int textIdK0 = 2132017835;

    public static int textIdL = 2132017206;

    public static int textIdL0 = 2132017836;

    public static int textIdM = 2132017207;

    public static int textIdN = 2132017208;

    public static int textIdO = 2132017209;

    public static int textIdP = 2132017210;

    public static int textIdQ = 2132017211;

    public static int textIdR = 2132017212;

    public static int textIdS = 2132017213;

    public static int textIdT = 2132017214;

    public static int textIdU = 2132017215;

    public static int textIdV = 2132017216;

    public static int textIdW = 2132017217;

    public static int textIdX = 2132017218;

    public static int textIdY = 2132017219;

    public static int textIdZ = 2132017220;
}
