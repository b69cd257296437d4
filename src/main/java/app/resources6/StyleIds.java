package app.resources6;

/**
 * Generated Android style IDs (R.style).
 */
public abstract class StyleIds {
    /**
     * Resource-build values, read at runtime because the fields are non-final.
     */
    public static int Widget_Musiciankit_Categories_Score = 2131689493;
    public static int Widget_Musiciankit_Categories_Score_TrophyStyle = 2131689494;
}
