package resources;

import com.obraria.musiciankit.R;

/** Texts of the course chapters list: the achievements header and the two course achievements. */
public abstract class Theme {
    public static int MyCoursesItemTextTitle = R.string.achievements_title;
    public static int AchievementCourseCompletedTextTitle = R.string.achievement_chapter_complete_title;
    public static int AchievementCourseCompletedTextDescription = R.string.achievement_chapter_complete_description;
    public static int AchievementCourseCompletedPerfectTextTitle = R.string.achievement_chapter_nailed_title;
    public static int AchievementCourseCompletedPerfectTextDescription = R.string.achievement_chapter_nailed_description;
}
