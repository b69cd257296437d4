/*
 * Pending result that keeps the Result it was built with and returns it whenever the base class
 * asks for a failed result.
 */
package app.tasks;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class SuccessPendingResult extends BasePendingResult {
    private final Result result;

    public SuccessPendingResult(GoogleApiClient googleApiClient, Result result) {
        super(googleApiClient);
        this.result = result;
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    protected final Result createFailedResult(Status status) {
        return this.result;
    }
}
