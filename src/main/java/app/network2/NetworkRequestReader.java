/*
 * Returns the full capability and transport id arrays straight from a NetworkRequest;
 * NetworkRequestUtils calls it only behind an Android S or later check, because the wrapped
 * getters are absent on older releases.
 */
package app.network2;

import android.net.NetworkRequest;

import kotlin.jvm.internal.Intrinsics;

final class NetworkRequestReader {
    public static final NetworkRequestReader INSTANCE = new NetworkRequestReader();

    private NetworkRequestReader() {
    }

    /**
     * Must only run on Android S or later, where NetworkRequest.getCapabilities exists.
     */
    public final int[] getCapabilities(NetworkRequest networkRequest) {
        Intrinsics.checkNotNullParameter(networkRequest, "request");
        int[] capabilities = networkRequest.getCapabilities();
        Intrinsics.checkNotNullExpressionValue(capabilities, "request.capabilities");
        return capabilities;
    }

    public final int[] getTransportTypes(NetworkRequest networkRequest) {
        Intrinsics.checkNotNullParameter(networkRequest, "request");
        int[] transportTypes = networkRequest.getTransportTypes();
        Intrinsics.checkNotNullExpressionValue(transportTypes, "request.transportTypes");
        return transportTypes;
    }
}
