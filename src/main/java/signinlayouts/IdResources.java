package signinlayouts;

import com.obraria.musiciankit.R;

/**
 * Written (absent from the tree): the layout id of the Play Games sign-in screen that the profile module's
 * data-binding mapper knows; PlayGamesActivity inflates it as playgames.R.layout.play_games.
 */
public abstract class IdResources {
    public static int activityPlayGames = R.layout.play_games;
}
