/*
 * Stateless list entry that passes null to its ItemListModel superclass constructor.
 */
package app.billing2;

public final class EmptyListItem extends ItemListModel {

    public EmptyListItem() {
        super(null);
    }
}
