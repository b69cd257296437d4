/*
 * BasePendingResult subclass whose failed-result factory always throws
 * UnsupportedOperationException, so its value has to come from setResult, as
 * PendingResults.immediateResult supplies it.
 */
package app.tasks;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class FailedPendingResult extends BasePendingResult {
    public FailedPendingResult(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    protected final Result createFailedResult(Status status) {
        throw new UnsupportedOperationException("Creating failed results is not supported");
    }
}
