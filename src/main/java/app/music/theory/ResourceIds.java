/*
 * Holds Android string resource ids as public static ints for code in this package;
 * Key.getDisplayName passes majorLabel or minorLabel to Context.getString.
 */
package app.music.theory;

public abstract class ResourceIds {
    /**
     * These literal ids are fixed numbers, while the titlestring fields below read the app's
     * R.string class, so only the latter follow changes to the resource set. None of the fields
     * are final, so any code can reassign them.
     */
    public static int stringRes0 = 2132017392;
    public static int stringRes1 = 2132017393;
    public static int stringRes2 = 2132017395;
    public static int stringRes3 = 2132017396;
    public static int majorLabel = 2132017665;
    public static int minorLabel = 2132017666;
    public static int stringRes6 = 2132017772;
    public static int stringRes7 = 2132017774;
    public static int stringRes8 = 2132017776;
    public static int stringRes9 = 2132017777;
    public static int stringRes10 = 2132017778;
    public static int stringRes11 = 2132017779;
    public static int stringRes12 = 2132017780;
    public static int stringRes13 = 2132017781;
    public static int stringRes14 = 2132017782;
    public static int titlestring0 = com.obraria.musiciankit.R.string.titlestring0;
    public static int titlestring1 = com.obraria.musiciankit.R.string.titlestring1;
    public static int titlestring2 = com.obraria.musiciankit.R.string.titlestring2;
    public static int titlestring3 = com.obraria.musiciankit.R.string.titlestring3;
    public static int titlestring8 = com.obraria.musiciankit.R.string.titlestring8;
    public static int titlestring9 = com.obraria.musiciankit.R.string.titlestring9;
    public static int titlestring10 = com.obraria.musiciankit.R.string.titlestring10;
    public static int titlestring11 = com.obraria.musiciankit.R.string.titlestring11;
    public static int titlestring12 = com.obraria.musiciankit.R.string.titlestring12;
    public static int titlestring13 = com.obraria.musiciankit.R.string.titlestring13;
}
