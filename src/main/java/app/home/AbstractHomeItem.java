/*
 * Base for home items that have no title, passing null and 0 to IndexedLabel.
 */
package app.home;

public abstract class AbstractHomeItem extends IndexedLabel {

    protected AbstractHomeItem() {
        super(null, 0);
    }
}
