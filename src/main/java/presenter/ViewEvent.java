/*
 * Kinds of view event passed to an EventHandler: click or long click.
 */
package presenter;

public enum ViewEvent {
    CLICK,
    LONG_CLICK,
}
