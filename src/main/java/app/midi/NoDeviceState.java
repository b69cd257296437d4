/*
 * Shared stateless NonInstantiable value, reachable only through INSTANCE.
 */
package app.midi;

public final class NoDeviceState extends NonInstantiable {

    public static final NoDeviceState INSTANCE = new NoDeviceState();

    private NoDeviceState() {
        super();
    }
}
