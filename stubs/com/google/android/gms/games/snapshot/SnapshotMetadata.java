// Stand-in for Play Games' SnapshotMetadata (play-services-games-v2): name, progress value and
// last-modified time of a local snapshot.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final String uniqueName;
    private final long progressValue;
    private final long lastModifiedTimestamp;

    public SnapshotMetadata(String uniqueName, long progressValue, long lastModifiedTimestamp) {
        this.uniqueName = uniqueName;
        this.progressValue = progressValue;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public long getProgressValue() {
        return progressValue;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }
}
