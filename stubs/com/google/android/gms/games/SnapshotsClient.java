// Stand-in for Play Games saved games (com.google.android.gms:play-services-games-v2 SnapshotsClient):
// the snapshots are kept in a local folder (files/play_games_snapshots/<name>) instead of the
// player's Drive app folder. Only the members the app calls.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MANUAL = -1;
    public static final int RESOLUTION_POLICY_LONGEST_PLAYTIME = 1;
    public static final int RESOLUTION_POLICY_LAST_KNOWN_GOOD = 2;
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
    public static final int RESOLUTION_POLICY_HIGHEST_PROGRESS = 4;

    private final File folder;

    SnapshotsClient(Context context) {
        this.folder = new File(context.getFilesDir(), "play_games_snapshots");
    }

    /** Opens the named snapshot; a missing one is created empty when createIfNotFound, else the data is null. */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        File file = new File(folder, fileName);
        if (!file.exists() && !createIfNotFound) {
            return Tasks.forResult(new DataOrConflict<Snapshot>(null));
        }
        try {
            byte[] data = file.exists() ? java.nio.file.Files.readAllBytes(file.toPath()) : new byte[0];
            return Tasks.forResult(new DataOrConflict<Snapshot>(new Snapshot(file, data)));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Writes the snapshot's contents to its file and answers the new metadata. */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        File file = snapshot.getFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(snapshot.getSnapshotContents().readFully());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        Long progress = change.getProgressValue();
        return Tasks.forResult(new SnapshotMetadata(file.getName(), progress != null ? progress : -1L,
                file.lastModified()));
    }

    /** Closes the snapshot without writing its contents; the file keeps what it held. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public boolean isConflict() {
            return false;
        }
    }
}
