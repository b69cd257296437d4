/*
 * Collects view resource ids as static int fields: ten are fixed integer literals and ten are read
 * from the generated R.id class. The fields are not final, so any code with access can reassign
 * them, and the abstract modifier keeps the class itself from being instantiated directly.
 */
package model;

import com.obraria.musiciankit.R;

public abstract class ViewIds {
    public static int firstId = 2131361878;
    public static int secondId = 2131361954;
    public static int thirdId = 2131361986;
    public static int fourthId = 2131362063;
    public static int fifthId = 2131362083;
    public static int sixthId = 2131362408;
    public static int seventhId = 2131362416;
    public static int eighthId = 2131362417;
    public static int ninthId = 2131362804;
    public static int tenthId = 2131363022;
    public static int coff_view = R.id.coff_view;
    public static int correctCounter = R.id.correctCounter;
    public static int header = R.id.header;
    public static int help = R.id.help;
    public static int incorrectCounter = R.id.incorrectCounter;
    public static int keySignatureView = R.id.keySignatureView;
    public static int nextButton = R.id.nextButton;
    public static int root = R.id.root;
    public static int scaleNameLabel = R.id.scaleNameLabel;
    public static int toolbar = R.id.toolbar;
}
