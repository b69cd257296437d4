/*
 * Holds the view id PopupQueue uses to find each popup's dismiss button.
 */
package app.popup;

public abstract class PopupIds {
    public static int dismissButtonId = R.id.dismiss_button;
}
