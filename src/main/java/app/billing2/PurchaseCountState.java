/*
 * ItemStatus carrying a plain int count, stored as given with no range check.
 */
package app.billing2;

public final class PurchaseCountState extends ItemStatus {

    private final int count;

    public PurchaseCountState(int count) {
        super(null);
        this.count = count;
    }

    public final int getCount() {
        return count;
    }
}
