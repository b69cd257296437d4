/*
 * Single shared ItemStatus value, reachable only through INSTANCE because the constructor is
 * private.
 */
package app.billing2;

public final class ReadyPurchaseState extends ItemStatus {

    public static final ReadyPurchaseState INSTANCE = new ReadyPurchaseState();

    private ReadyPurchaseState() {
        super(null);
    }
}
