package app.tasks;

import Ga.j_2;
import Ga.n_2;

import Ia.q_2;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class PendingResults {
    /**
     * Rejects a null result and, as the check message says, a result whose status is SUCCESS.
     */
    public static PendingResultBase immediatePattern(Result result, GoogleApiClient googleApiClient) {
        q_2.m(result, "Result must not be null");
        q_2.b(!result.getStatus().L1(), "Status code must not be SUCCESS");
        SuccessPendingResult successPendingResult = new SuccessPendingResult(googleApiClient, result);
        successPendingResult.h(result);
        return successPendingResult;
    }

    /**
     * The result is set on a FailedPendingResult, which is then returned wrapped in j_2.
     */
    public static WrappedPendingResult immediateResult(Result result, GoogleApiClient googleApiClient) {
        q_2.m(result, "Result must not be null");
        FailedPendingResult failedPendingResult = new FailedPendingResult(googleApiClient);
        failedPendingResult.h(result);
        return new j_2(failedPendingResult);
    }

    /**
     * Only null is rejected here, although the check message says "Result".
     */
    public static PendingResultBase failedPattern(Status status, GoogleApiClient googleApiClient) {
        q_2.m(status, "Result must not be null");
        BasePendingResult statusPendingResult = new n_2(googleApiClient);
        statusPendingResult.h(status);
        return statusPendingResult;
    }
}
