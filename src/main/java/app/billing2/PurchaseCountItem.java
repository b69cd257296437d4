/*
 * ItemListModel entry holding a count, a maximum and a highlighted flag, each fixed at
 * construction.
 */
package app.billing2;

public final class PurchaseCountItem extends ItemListModel {

    private final int count;
    private final int maxCount;
    private final boolean highlighted;

    public PurchaseCountItem(int count, int maxCount, boolean highlighted) {
        super(null);
        // count is not checked against maxCount, so it may be negative or exceed the maximum.
        this.count = count;
        this.maxCount = maxCount;
        this.highlighted = highlighted;
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final int getCount() {
        return count;
    }
}
