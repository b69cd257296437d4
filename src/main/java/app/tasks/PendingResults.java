/*
 * Static factories that return pending results already holding their value, so callers get a
 * completed PendingResult from a Result or Status they already have.
 */
package app.tasks;

import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;
import com.google.android.gms.common.api.internal.StatusPendingResult;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class PendingResults {
    public static PendingResult immediatePattern(Result result, GoogleApiClient googleApiClient) {
        Preconditions.checkNotNull(result, "Result must not be null");
        // checkArgument rejects any result whose status reports success. The wrapper's
        // failed-result factory returns this same result.
        Preconditions.checkArgument(!result.getStatus().isSuccess(), "Status code must not be SUCCESS");
        SuccessPendingResult successPendingResult = new SuccessPendingResult(googleApiClient, result);
        successPendingResult.setResult(result);
        return successPendingResult;
    }

    /**
     * The result is set on a FailedPendingResult, which is then returned wrapped in OptionalPendingResultImpl.
     */
    public static OptionalPendingResult immediateResult(Result result, GoogleApiClient googleApiClient) {
        // Unlike immediatePattern, any status is accepted here; only null is refused.
        Preconditions.checkNotNull(result, "Result must not be null");
        FailedPendingResult failedPendingResult = new FailedPendingResult(googleApiClient);
        failedPendingResult.setResult(result);
        return new OptionalPendingResultImpl(failedPendingResult);
    }

    public static PendingResult failedPattern(Status status, GoogleApiClient googleApiClient) {
        Preconditions.checkNotNull(status, "Result must not be null");
        // The Status itself is stored as the Result on a StatusPendingResult, and a null status is
        // refused with the message used for results.
        BasePendingResult statusPendingResult = new StatusPendingResult(googleApiClient);
        statusPendingResult.setResult(status);
        return statusPendingResult;
    }
}
