// Stand-in for Play Games' Snapshot (play-services-games-v2): an opened local snapshot file with its
// contents held in memory until SnapshotsClient.commitAndClose writes them.
package com.google.android.gms.games.snapshot;

import java.io.File;

public class Snapshot {
    private final File file;
    private final SnapshotContents contents;

    public Snapshot(File file, byte[] data) {
        this.file = file;
        this.contents = new SnapshotContents(data);
    }

    public File getFile() {
        return file;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata(file.getName(), -1L, file.lastModified());
    }
}
