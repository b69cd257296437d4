/*
 * NonInstantiable subtype carrying a device name, which must be non-null and stays fixed after
 * construction.
 */
package app.midi;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceState extends NonInstantiable {

    private final String deviceName;

    public DeviceState(String deviceName) {
        super();
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        this.deviceName = deviceName;
    }

    public final String getDeviceName() {
        return deviceName;
    }
}
