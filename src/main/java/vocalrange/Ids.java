/*
 * Copies the generated R.id values of the vocal range screens into static int fields that share
 * their R.id names, so code can reach those ids through this class.
 */
package vocalrange;

import com.obraria.musiciankit.R;

/**
 * View ids of the vocal range screens.
 */
public abstract class Ids {
    /**
     * The fields are set once, when the class is initialized. They are not final, so a write to
     * any of them changes the id seen by every reader.
     */
    public static int addButton = R.id.addButton;
    public static int buttonsBottomGuideline = R.id.buttonsBottomGuideline;
    public static int buttonsSubtitle = R.id.buttonsSubtitle;
    public static int buttonsTitle = R.id.buttonsTitle;
    public static int buttonsTopGuideline = R.id.buttonsTopGuideline;
    public static int closeButton = R.id.closeButton;
    public static int divider = R.id.divider;
    public static int exerciseList = R.id.exerciseList;
    public static int firstButton = R.id.firstButton;
    public static int infoText = R.id.infoText;
    public static int leftButton = R.id.leftButton;
    public static int listeningButton = R.id.listeningButton;
    public static int listeningGuideline = R.id.listeningGuideline;
    public static int listeningSubtitle = R.id.listeningSubtitle;
    public static int rangeBar = R.id.rangeBar;
    public static int rangeBottomGuideline = R.id.rangeBottomGuideline;
    public static int rangeTitle = R.id.rangeTitle;
    public static int rangeTopGuideline = R.id.rangeTopGuideline;
    public static int rightButton = R.id.rightButton;
    public static int secondButton = R.id.secondButton;
}
