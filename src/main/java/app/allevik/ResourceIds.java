/*
 * Copies one string and one boolean resource ID from R into static fields.
 */
package app.allevik;

public abstract class ResourceIds {

    public static int gamification_share_text = R.string.gamification_share_text;
    public static int colored_status = R.bool.colored_status;

}
