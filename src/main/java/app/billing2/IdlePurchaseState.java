/*
 * Single shared ItemStatus value; the private constructor leaves INSTANCE as the only object.
 */
package app.billing2;

public final class IdlePurchaseState extends ItemStatus {

    public static final IdlePurchaseState INSTANCE = new IdlePurchaseState();

    private IdlePurchaseState() {
        super(null);
    }
}
