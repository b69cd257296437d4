// Stand-in for Play Games' SnapshotMetadataChange (play-services-games-v2): the changes committed
// with a snapshot (only the progress value is kept).
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    private final Long progressValue;

    private SnapshotMetadataChange(Long progressValue) {
        this.progressValue = progressValue;
    }

    public Long getProgressValue() {
        return progressValue;
    }

    public static final class Builder {
        private Long progressValue;

        public Builder setProgressValue(long progressValue) {
            this.progressValue = progressValue;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(progressValue);
        }
    }
}
