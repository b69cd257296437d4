package app.signin.resources;

import com.obraria.musiciankit.R;

/**
 * Written (absent from the tree): the view ids of the Play Games sign-in layout that its bindings map.
 */
public abstract class SignInViewIds {
    public static int signInIdA = R.id.signInIdA;
    public static int signInIdB = R.id.signInIdB;
    public static int signInIdC = R.id.signInIdC;
    public static int signInIdD = R.id.signInIdD;
    public static int signInIdE = R.id.signInIdE;
    public static int signInIdF = R.id.signInIdF;
    public static int signInIdG = R.id.signInIdG;
    public static int signInIdH = R.id.signInIdH;
}
