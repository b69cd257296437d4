/*
 * Builds platform NetworkRequest objects from arrays of capability and transport ids, and answers
 * single-capability or single-transport queries on an existing request. createRequest adds each
 * capability in turn and logs and skips any that the builder rejects with
 * IllegalArgumentException. It then adds every transport without such a guard. wrapRequest reuses
 * createRequest and wraps its result in a NetworkRequestCompat.
 */
package app.network2;

import android.net.NetworkRequest;

import kotlin.jvm.internal.Intrinsics;
import androidx.work.Logger;
import androidx.work.impl.utils.NetworkRequestCompat;

public final class NetworkRequestFactory {
    /**
     * Shared instance; the constructor is private, so callers use this field for the instance
     * methods or call the static createRequest directly.
     */
    public static final NetworkRequestFactory INSTANCE = new NetworkRequestFactory();

    private NetworkRequestFactory() {
    }

    public static final NetworkRequest createRequest(int[] capabilities, int[] transports) {
        Intrinsics.checkNotNullParameter(capabilities, "capabilities");
        Intrinsics.checkNotNullParameter(transports, "transports");
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // A rejected capability is only logged, so the built request can carry fewer capabilities
        // than were passed. An empty array leaves just what the builder adds by default.
        for (int capability : capabilities) {
            try {
                builder.addCapability(capability);
            } catch (IllegalArgumentException e) {
                Logger.get().error(NetworkRequestCompat.Companion.getTAG(), "Ignoring adding capability '" + capability + "'", e);
            }
        }
        // Transports are not guarded, so an exception from addTransportType reaches the caller and
        // no request is built.
        for (int transport : transports) {
            builder.addTransportType(transport);
        }
        NetworkRequest request = builder.build();
        Intrinsics.checkNotNullExpressionValue(request, "networkRequest.build()");
        return request;
    }

    /**
     * Same inputs and rules as createRequest, with the built request wrapped in a new
     * NetworkRequestCompat.
     */
    public final NetworkRequestCompat wrapRequest(int[] capabilities, int[] transports) {
        Intrinsics.checkNotNullParameter(capabilities, "capabilities");
        Intrinsics.checkNotNullParameter(transports, "transports");
        return new NetworkRequestCompat(createRequest(capabilities, transports));
    }

    /**
     * NetworkRequestUtils calls this once per probed id to list capabilities on releases that
     * cannot return them all at once.
     */
    public final boolean hasCapability(NetworkRequest networkRequest, int capability) {
        Intrinsics.checkNotNullParameter(networkRequest, "request");
        return networkRequest.hasCapability(capability);
    }

    public final boolean hasTransport(NetworkRequest networkRequest, int transport) {
        Intrinsics.checkNotNullParameter(networkRequest, "request");
        return networkRequest.hasTransport(transport);
    }
}
