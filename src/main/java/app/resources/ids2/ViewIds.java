/*
 * Holds resource ids as public static int fields in an abstract class that declares nothing else,
 * so it acts only as a namespace. None of the fields is final, so each read takes the current
 * value rather than one fixed at compile time.
 */
package app.resources.ids2;

// Drawable resource ids.
public abstract class ViewIds {

    public static int resourceIdA = 2131230844;

    public static int resourceIdB = 2131230845;

    public static int resourceIdC = 2131230846;

    public static int resourceIdD = 2131230847;

    public static int resourceIdE = 2131230848;

    public static int resourceIdF = 2131230849;

    public static int resourceIdG = 2131230850;

    public static int resourceIdH = 2131230851;

    public static int resourceIdI = 2131230852;

    public static int resourceIdJ = 2131230853;

    public static int resourceIdK = 2131230854;

    public static int resourceIdL = 2131230905;

    public static int resourceIdM = 2131230934;

    public static int resourceIdN = 2131230935;

    public static int resourceIdO = 2131230936;

    public static int resourceIdP = 2131231113;

    public static int resourceIdQ = 2131231245;

    public static int resourceIdR = 2131231258;
}
