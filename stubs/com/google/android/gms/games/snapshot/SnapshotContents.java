// Stand-in for Play Games' SnapshotContents (play-services-games-v2): the bytes of an open snapshot.
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
    private byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    public byte[] readFully() {
        return data.clone();
    }

    public boolean writeBytes(byte[] content) {
        this.data = content.clone();
        return true;
    }
}
