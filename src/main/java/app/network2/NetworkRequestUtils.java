/*
 * Lists the capability and transport ids held by a NetworkRequest on any Android version. On S and
 * later it reads the arrays directly through NetworkRequestReader. On older releases it probes a
 * fixed set of ids one at a time through NetworkRequestFactory and collects the matches. On those
 * older releases an id missing from the probe arrays is never reported, and the result order
 * follows the probe array rather than the request.
 */
package app.network2;

import android.net.NetworkRequest;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class NetworkRequestUtils {
    public static final int[] capabilityIds(NetworkRequest networkRequest) {
        Intrinsics.checkNotNullParameter(networkRequest, "<this>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return NetworkRequestReader.INSTANCE.getCapabilities(networkRequest);
        }

        // Older platforms cannot list the capabilities, so each known id is probed.
        Collection<Integer> capabilities = new ArrayList<>();
        for (int capability : new int[]{17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16, 6, 9}) {
            if (NetworkRequestFactory.INSTANCE.hasCapability(networkRequest, capability)) {
                capabilities.add(Integer.valueOf(capability));
            }
        }

        // When no probed id matches, the result is an empty array, not null.
        return CollectionsKt.toIntArray(capabilities);
    }

    public static final int[] transportIds(NetworkRequest networkRequest) {
        Intrinsics.checkNotNullParameter(networkRequest, "<this>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return NetworkRequestReader.INSTANCE.getTransportTypes(networkRequest);
        }

        // Older platforms cannot list the transports, so each known id is probed.
        Collection<Integer> transports = new ArrayList<>();
        // An id has to be in this array to be reported on releases before S, and the result lists
        // ids in this array's order.
        for (int transport : new int[]{2, 0, 3, 6, 9, 8, 4, 1, 5}) {
            if (NetworkRequestFactory.INSTANCE.hasTransport(networkRequest, transport)) {
                transports.add(Integer.valueOf(transport));
            }
        }

        return CollectionsKt.toIntArray(transports);
    }
}
